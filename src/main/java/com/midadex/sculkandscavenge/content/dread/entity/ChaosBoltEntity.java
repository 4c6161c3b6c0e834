/*
 * A gravity-free projectile that moves itself by its own velocity each tick and expires once its
 * age passes 70. On the server it sweeps a box along that tick's move and hits the first entity
 * that passes the owner filter. The hit deals damage scaled by the owning ConsumingDreadEntity's
 * damageEffectiveness, then removes the bolt.
 */
package com.midadex.sculkandscavenge.content.dread.entity;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3966;

public final class ChaosBoltEntity extends class_1676 {
	public ChaosBoltEntity(class_1299<? extends ChaosBoltEntity> type, class_1937 level) {
		super(type, level);
		// Gravity is off, so the bolt flies in the straight line set at launch; the only movement
		// is the manual step in the tick method.
		method_5875(true);
	}

	@Override
	protected void method_5693(class_2945.class_9222 builder) {
	}

	@Override
	public boolean method_5643(class_1282 source, float amount) {
		// Every damage attempt is refused, so the bolt cannot be shot or struck down mid-flight.
		return false;
	}

	@Override
	protected boolean method_26958(class_1297 entity) {
		// Skipping the owner and every ConsumingDreadEntity keeps a boss's bolts from ever hitting
		// itself or another boss of its kind.
		return entity != method_24921()
				&& !(entity instanceof ConsumingDreadEntity)
				&& super.method_26958(entity);
	}

	@Override
	public void method_5773() {
		super.method_5773();
		class_243 movement = method_18798();
		if (!method_37908().field_9236) {
			// The current box is stretched by this tick's velocity and grown 0.25 on every side,
			// so a bolt moving 0.48 per tick still catches entities it would otherwise skip
			// between positions.
			class_238 swept = method_5829().method_18804(movement).method_1014(0.25D);
			for (class_1297 entity : method_37908().method_8333(this, swept, this::method_26958)) {
				method_7454(new class_3966(entity));
				// The hit handler always discards the bolt, so this return stops later hits and
				// the position step.
				if (method_31481()) {
					return;
				}
			}
		}
		// The collision check runs before the move, and velocity is never changed here, so speed
		// stays constant.
		method_33574(method_19538().method_1019(movement));
		method_37908().method_8406(class_2398.field_11214, method_23317(), method_23318(), method_23321(), 0.0D, 0.0D, 0.0D);
		method_37908().method_8406(class_2398.field_11249, method_23317(), method_23318(), method_23321(), 0.0D, 0.0D, 0.0D);
		if (field_6012 > 70) {
			method_31472();
		}
	}

	@Override
	protected void method_7454(class_3966 result) {
		if (method_37908() instanceof class_3218 server) {
			class_1309 owner = method_24921() instanceof class_1309 living ? living : null;
			float damage = 8.0F;
			if (owner instanceof ConsumingDreadEntity dread) {
				// With attack damage raised to 18 the factor is 1.5, so the bolt deals 8 × 1.5 =
				// 12.
				damage *= dread.damageEffectiveness();
			}
			result.method_17782().method_5643(server.method_48963().method_48800(this, owner), damage);
		}
		// The bolt is discarded even on the client, where no damage is dealt.
		method_31472();
	}
}
