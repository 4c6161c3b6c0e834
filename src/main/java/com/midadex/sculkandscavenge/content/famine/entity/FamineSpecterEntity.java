/*
 * Moves a GeckoLib-animated projectile one velocity step per tick with no block checks. On the
 * server, a wide swept box collects living entities and hits each once, remembering their UUIDs so
 * later ticks skip them. A particle trail follows it on both sides, and it removes itself once its
 * age passes 46.
 */
package com.midadex.sculkandscavenge.content.famine.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2945;
import net.minecraft.class_3218;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A charging specter that passes through blocks and strikes every living entity in its
 * path once, for 14 damage plus hunger and weakness. It never hits its owner or an
 * Omen of Famine.
 */
public final class FamineSpecterEntity extends class_1676 implements GeoEntity {

	/**
	 * UUIDs of every entity already hit. The set grows by one per victim and is never cleared, so
	 * no entity is hit twice by the same specter.
	 */
	private final Set<UUID> struck = new HashSet<>();
	/**
	 * The per-instance cache GeckoLib asks for through getAnimatableInstanceCache.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public FamineSpecterEntity(class_1299<? extends FamineSpecterEntity> type, class_1937 level) {
		super(type, level);
		this.method_5875(true); // no gravity
		this.field_5960 = true;
	}

	@Override
	protected void method_5693(class_2945.class_9222 builder) {
	}

	@Override
	public boolean method_5643(class_1282 source, float amount) {
		return false; // cannot be damaged
	}

	@Override
	public void method_5773() {
		super.method_5773();
		class_243 step = this.method_18798();

		// The instanceof check also yields the server world needed to build the damage source.
		if (!this.method_37908().field_9236 && this.method_37908() instanceof class_3218 serverWorld) {
			// Growing the box by 0.8, against the bolt's 0.25, gives the charge a much wider
			// reach.
			class_238 sweep = this.method_5829().method_18804(step).method_1014(0.8D);
			for (class_1309 target : serverWorld.method_8390(class_1309.class, sweep,
					entity -> entity != this.method_24921()
							&& !(entity instanceof OmenOfFamineEntity)
							&& !this.struck.contains(entity.method_5667()))) {
				// The UUID is recorded before the hit, so the overlapping sweep on the next tick
				// does not strike the same target again.
				this.struck.add(target.method_5667());
				// The owner is credited only when it is living; otherwise the source has no
				// attacker.
				target.method_5643(serverWorld.method_48963().method_48800(this,
						this.method_24921() instanceof class_1309 owner ? owner : null), 14.0F);
				// 220 ticks is 11 seconds.
				target.method_6092(new class_1293(class_1294.field_5903, 220, 2)); // Hunger III
				target.method_6092(new class_1293(class_1294.field_5911, 100, 0)); // 5s weakness
			}
		}

		// No ray check is made here, so the specter keeps a straight course through blocks.
		this.method_33574(this.method_19538().method_1019(step));
		// The particle spawns 1.5 above the entity's position.
		this.method_37908().method_8406(class_2398.field_23114, this.method_23317(),
				this.method_23318() + 1.5D, this.method_23321(), 0.0D, 0.0D, 0.0D);

		// This lifetime limits the charge to about 47 velocity steps.
		if (this.field_6012 > 46) {
			this.method_31472();
		}
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// A single controller with a transition of 0 ticks sets the same looping charge animation
		// every frame, whatever the entity's state.
		controllers.add(new AnimationController<>(this, "charge", 0, state -> {
			state.setAndContinue(RawAnimation.begin().thenLoop("animation.omen.charge"));
			return PlayState.CONTINUE;
		}));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
