/*
 * Moves a projectile one velocity step per tick. On the server it first checks a swept box for an
 * entity, then a ray to the next position for a block, and bursts on either. Otherwise it steps
 * forward, leaves a particle trail on both sides, and removes itself once its age passes 100.
 */
package com.midadex.sculkandscavenge.content.famine.entity;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3959;

import org.joml.Vector3f;

/**
 * The bolt flies in a straight line, damages the first entity it meets and gives it
 * hunger, or bursts on a block. It never hits its owner or an Omen of Famine.
 */
public final class FamineBoltEntity extends class_1676 {

	/**
	 * The same dust is used for the trail each tick and for the larger burst.
	 */
	private static final class_2390 FAMINE_DUST =
			new class_2390(new Vector3f(0.52F, 0.47F, 0.20F), 1.5F);

	public FamineBoltEntity(class_1299<? extends FamineBoltEntity> type, class_1937 level) {
		super(type, level);
		this.method_5875(true); // no gravity: a straight line
	}

	@Override
	protected void method_5693(class_2945.class_9222 builder) {
	}

	/**
	 * Returns false for every source and amount, so the bolt itself takes no damage.
	 */
	@Override
	public boolean method_5643(class_1282 source, float amount) {
		return false;
	}

	/**
	 * Serves as the entity filter for the sweep in the tick, so the owner and every Omen of Famine
	 * are skipped before the parent's rules apply.
	 */
	@Override
	protected boolean method_26958(class_1297 entity) {
		return entity != this.method_24921()
				&& !(entity instanceof OmenOfFamineEntity)
				&& super.method_26958(entity);
	}

	@Override
	public void method_5773() {
		super.method_5773();
		class_243 step = this.method_18798();
		// goal is where the bolt will be after this tick's step.
		class_243 goal = this.method_19538().method_1019(step);

		// Only the server decides hits; the client still moves the bolt and spawns trail
		// particles.
		if (!this.method_37908().field_9236) {
			// Stretches the hitbox over this tick's travel and grows it by 0.25 each way, so
			// anything along the path is caught, not only what lies at the end point.
			class_238 sweep = this.method_5829().method_18804(step).method_1014(0.25D);
			for (class_1297 entity : this.method_37908()
					.method_8333(this, sweep, this::method_26958)) {
				// Only the first entity found is handled. A non-living entity that passes the
				// filter takes no damage but still ends the bolt.
				if (this.method_37908() instanceof class_3218 serverWorld && entity instanceof class_1309 target) {
					target.method_5643(serverWorld.method_48963().method_48800(this,
							this.method_24921() instanceof class_1309 owner ? owner : null), 8.0F);
					// 180 ticks is 9 seconds.
					target.method_6092(new class_1293(class_1294.field_5903, 180, 1)); // Hunger II
				}
				this.burst();
				return;
			}

			// The ray runs from the current position to goal, so a block between them ends the
			// bolt before it moves into it.
			class_239 hit = this.method_37908().method_17742(new class_3959(this.method_19538(),
					goal, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
			if (hit.method_17783() == class_239.class_240.field_1332) {
				this.burst();
				return;
			}
		}

		// The position is set directly to goal, so it advances by exactly one velocity step per
		// tick.
		this.method_33574(goal);
		this.method_37908().method_8406(FAMINE_DUST, this.method_23317(), this.method_23318(),
				this.method_23321(), 0.0D, 0.0D, 0.0D);
		this.method_37908().method_8406(class_2398.field_22247, this.method_23317(),
				this.method_23318(), this.method_23321(), 0.0D, 0.0D, 0.0D);

		// With nothing hit, this limits range to about a hundred velocity steps.
		if (this.field_6012 > 100) {
			this.method_31472();
		}
	}

	/**
	 * The server sends 18 dust particles spread 0.4 on each axis; removal happens on whichever
	 * side calls this.
	 */
	private void burst() {
		if (this.method_37908() instanceof class_3218 serverWorld) {
			serverWorld.method_14199(FAMINE_DUST, this.method_23317(), this.method_23318(), this.method_23321(),
					18, 0.4D, 0.4D, 0.4D, 0.04D);
		}
		this.method_31472();
	}
}
