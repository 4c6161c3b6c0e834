/*
 * A boss mob that runs a repeating 500-tick aura cycle on top of circling movement. Each mob tick
 * advances the aura clock and writes phase and charge into tracked data so clients can read them.
 * serverAuraTick then applies darkness, eruption damage, particles and occasional ChaosBoltEntity
 * shots, and tickHurricaneMovement steers and bites. A mob killed by an eruption pulse drops a
 * CorruptionEntity; if that entity lasts long enough it calls consumeCorruption, which grows the
 * base radius and heals the boss. Health is shown on a boss bar to tracking players, and the
 * clock, radius and orbit state are saved with the entity.
 */
package com.midadex.sculkandscavenge.content.dread.entity;

import com.midadex.sculkandscavenge.registry.ModEntities;

import net.minecraft.class_1259;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1493;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.joml.Vector3f;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class ConsumingDreadEntity extends class_1493 implements GeoEntity {
	/**
	 * This is the synced base radius: it starts at 8 and grows only through consumeCorruption, up
	 * to 18.
	 */
	private static final class_2940<Float> AURA_RADIUS =
			class_2945.method_12791(ConsumingDreadEntity.class, class_2943.field_13320);
	/**
	 * Phase 0 is calm, 1 is charging and 2 is eruption; it is recomputed from auraClock every mob
	 * tick.
	 */
	private static final class_2940<Integer> AURA_PHASE =
			class_2945.method_12791(ConsumingDreadEntity.class, class_2943.field_13327);
	/**
	 * Charge is 0 when calm, ramps from 0 to 1 while charging, and is held at 1 during eruption.
	 */
	private static final class_2940<Float> AURA_CHARGE =
			class_2945.method_12791(ConsumingDreadEntity.class, class_2943.field_13320);
	private static final float START_RADIUS = 8.0F;
	private static final float MAX_RADIUS = 18.0F;
	/**
	 * Clock values 0–359 are calm, 360–439 charging and 440–499 eruption, after which the clock
	 * wraps to 0.
	 */
	private static final int CYCLE_TICKS = 500;
	private static final int CHARGE_START = 360;
	private static final int ERUPTION_START = 440;

	private final class_3213 bossEvent = new class_3213(
			class_2561.method_43471("entity.sculk_and_scavenge.consuming_dread"),
			class_1259.class_1260.field_5784, class_1259.class_1261.field_5795);
	private int auraClock;
	/**
	 * Counts ticks since the boss last gained or lost a target; it drives the orbit angle, the
	 * radius breathing and the idle drift.
	 */
	private int sweepTicks;
	private int meleeCooldown;
	/**
	 * True while the boss has stopped circling to bite; the pin and release distances differ so it
	 * does not flicker at one range.
	 */
	private boolean meleePinned;
	private class_243 idleEye;
	private boolean hadSweepTarget;
	private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
	private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.apex.idle");
	private static final RawAnimation WALK = RawAnimation.begin().thenLoop("animation.apex.moving");
	private static final RawAnimation RUN = RawAnimation.begin().thenLoop("animation.apex.running");
	private static final RawAnimation HOSTILE_IDLE = RawAnimation.begin().thenLoop("animation.apex.idle_hostile");
	private static final RawAnimation BITE = RawAnimation.begin().thenPlay("animation.apex.attack_lunge");

	/**
	 * Attack damage starts at this value, so damageEffectiveness is 1.0 until that attribute is
	 * changed.
	 */
	public static final double BASE_ATTACK_DAMAGE = 12.0D;

	public ConsumingDreadEntity(class_1299<? extends class_1493> type, class_1937 level) {
		super(type, level);
		method_5971();
		field_6194 = 80;
	}

	public static class_5132.class_5133 createAttributes() {
		return class_1308.method_26828()
				.method_26868(class_5134.field_23716, 260.0D)
				.method_26868(class_5134.field_23724, 8.0D)
				.method_26868(class_5134.field_23719, 0.28D)
				.method_26868(class_5134.field_23721, BASE_ATTACK_DAMAGE)
				.method_26868(class_5134.field_23722, 1.2D)
				.method_26868(class_5134.field_23718, 0.7D)
				.method_26868(class_5134.field_23717, 42.0D);
	}

	@Override
	protected void method_5693(class_2945.class_9222 builder) {
		super.method_5693(builder);
		builder.method_56912(AURA_RADIUS, START_RADIUS);
		builder.method_56912(AURA_PHASE, 0);
		builder.method_56912(AURA_CHARGE, 0.0F);
	}

	@Override
	protected void method_5959() {
		// No melee goal is added: all approach and biting is done by tickHurricaneMovement. For
		// targeting, retaliation ranks above hunting players.
		field_6201.method_6277(0, new class_1347(this));
		field_6201.method_6277(7, new class_1361(this, class_1657.class, 24.0F));
		field_6201.method_6277(8, new class_1376(this));
		field_6185.method_6277(1, new class_1399(this));
		field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
	}

	@Override
	protected void method_5958() {
		super.method_5958();
		auraClock = (auraClock + 1) % CYCLE_TICKS;
		int phase = auraClock >= ERUPTION_START ? 2 : auraClock >= CHARGE_START ? 1 : 0;
		field_6011.method_12778(AURA_PHASE, phase);
		// At clock 400 the phase is 1 and the charge is (400 − 360) / 80 = 0.5; from 440 on, the
		// phase is 2 and the charge is fixed at 1.
		field_6011.method_12778(AURA_CHARGE, phase == 1 ? class_3532.method_15363((auraClock - CHARGE_START) / 80.0F, 0.0F, 1.0F) : phase == 2 ? 1.0F : 0.0F);
		serverAuraTick(phase);
		tickHurricaneMovement();
		// The bar fill is current health over max health.
		bossEvent.method_5408(method_6032() / method_6063());
	}

	// Circles the target (or a drifting idle point) and only stops to bite once close enough.
	private void tickHurricaneMovement() {
		class_1309 target = method_5968();
		boolean hasTarget = target != null && target.method_5805();
		// On gaining or losing a target, the orbit restarts and any pin is dropped; on losing one,
		// the idle orbit centres on where the boss now stands.
		if (hasTarget != hadSweepTarget) {
			hadSweepTarget = hasTarget;
			sweepTicks = 0;
			meleePinned = false;
			method_19540(false);
			if (!hasTarget) {
				idleEye = method_19538();
			}
		}
		sweepTicks++;
		if (meleeCooldown > 0) {
			meleeCooldown--;
		}

		if (hasTarget) {
			double distanceSqr = method_5858(target);
			// 12.96 is 3.6 squared, so the boss pins within 3.6 blocks and only releases beyond 5
			// blocks.
			if (!meleePinned && distanceSqr <= 12.96D) {
				meleePinned = true;
				method_19540(true);
			} else if (meleePinned && distanceSqr >= 5.0D * 5.0D) {
				meleePinned = false;
				method_19540(false);
			}
			if (meleePinned) {
				method_5942().method_6340();
				// Navigation is stopped and horizontal velocity zeroed while vertical velocity is
				// kept, so the boss stands still but can still fall.
				method_18799(method_18798().method_18805(0.0D, 1.0D, 0.0D));
				method_5988().method_6226(target, 35.0F, 35.0F);
				// A bite needs the target within 4 blocks, in line of sight, and the 24-tick
				// cooldown spent.
				if (distanceSqr <= 16.0D && meleeCooldown <= 0 && method_6057(target)) {
					method_6121(target);
					meleeCooldown = 24;
				}
				// Returning here skips the orbit steering while pinned.
				return;
			}
		} else {
			// Needed on the first untargeted tick, because no transition has yet set the centre.
			if (idleEye == null) {
				idleEye = method_19538();
			}
			// Every 360 sweep ticks the idle centre jumps to a random point 7 blocks from the
			// boss, so the idle orbit wanders.
			if (sweepTicks % 360 == 0) {
				double driftAngle = field_5974.method_43058() * Math.PI * 2.0D;
				idleEye = method_19538().method_1031(Math.cos(driftAngle) * 7.0D, 0.0D, Math.sin(driftAngle) * 7.0D);
			}
		}

		// A new path is set only every 8th tick or when navigation has gone idle, instead of every
		// tick.
		if (sweepTicks % 8 != 0 && !method_5942().method_6357()) {
			return;
		}
		class_243 eye = hasTarget ? target.method_19538() : idleEye;
		// The spin direction flips every 420 ticks: ticks 0–419 go one way and 420–839 the other.
		double direction = ((sweepTicks / 420) & 1) == 0 ? 1.0D : -1.0D;
		// With a target, 0.045 rad per tick is a full lap in about 140 ticks; idle, 0.032 takes
		// about 196.
		double angle = direction * sweepTicks * (hasTarget ? 0.045D : 0.032D);
		// The radius swings ±2.5 around 10 (7.5–12.5) with a target or around 8 when idle, over
		// about 349 ticks.
		double breathingRadius = (hasTarget ? 10.0D : 8.0D) + Math.sin(sweepTicks * 0.018D) * 2.5D;
		// The destination is placed 0.72 rad ahead in the spin direction, so the boss keeps moving
		// around the circle instead of toward its current spot on it.
		double lead = direction * 0.72D;
		double x = eye.field_1352 + Math.cos(angle + lead) * breathingRadius;
		double z = eye.field_1350 + Math.sin(angle + lead) * breathingRadius;
		method_5942().method_6337(x, eye.field_1351, z, hasTarget ? 1.6D : 1.2D);
	}

	private void serverAuraTick(int phase) {
		if (!(method_37908() instanceof class_3218 server)) {
			return;
		}
		float radius = getAuraRadius();
		// The box reaches the radius horizontally but only 0.55 × radius vertically (±4.4 at
		// radius 8), and the distance filter then trims it to a sphere.
		class_238 area = method_5829().method_1009(radius, radius * 0.55D, radius);
		for (class_1309 living : server.method_8390(class_1309.class, area,
				e -> e != this && e.method_5805() && e.method_5858(this) <= radius * radius)) {
			if (living instanceof class_3222) {
				// Only server players get darkness; the 35-tick effect is reapplied every tick
				// while they stay inside.
				living.method_6092(new class_1293(class_1294.field_38092, 35, 0, true, false));
			}
			// The eruption spans clock 440–499, so pulses land at 440, 450 … 490: six hits of 5 ×
			// effectiveness.
			if (phase == 2 && auraClock % 10 == 0) {
				boolean aliveBefore = living.method_5805();
				living.method_5643(server.method_48963().method_48815(this, this), 5.0F * damageEffectiveness());
				// Only a mob killed by this very pulse drops corruption; players and entities that
				// were already dead do not.
				if (aliveBefore && !living.method_5805() && living instanceof class_1308) {
					spawnCorruption(living);
				}
			}
		}
		// At radius 8 this gives ceil(12) = 12 calm particles or 36 while charging or erupting.
		int particles = class_3532.method_15386(radius * (phase == 0 ? 1.5F : 4.5F));
		for (int i = 0; i < particles; i++) {
			double angle = field_5974.method_43058() * Math.PI * 2.0D;
			// Taking the square root of a uniform draw spreads the points evenly over the disc's
			// area instead of bunching them at the centre.
			double distance = Math.sqrt(field_5974.method_43058()) * radius;
			double x = method_23317() + Math.cos(angle) * distance;
			double z = method_23321() + Math.sin(angle) * distance;
			double y = method_23318() + field_5974.method_43058() * 2.2D;
			if (phase == 0) {
				server.method_14199(class_2398.field_11237, x, y, z, 1, 0.05D, 0.08D, 0.05D, 0.0D);
			} else {
				float charge = getAuraCharge();
				// The red component rises from 0.75 to 1.0 as charge goes from 0 to 1.
				class_2390 thickRed = new class_2390(new Vector3f(0.75F + charge * 0.25F, 0.015F, 0.01F), 2.5F);
				server.method_14199(thickRed, x, y, z, 2, 0.16D, 0.18D, 0.16D, 0.015D);
				// (i & 2) == 0 holds for i = 0, 1, 4, 5 …, so every other pair of points also gets
				// this particle.
				if ((i & 2) == 0) {
					server.method_14199(class_2398.field_11240, x, y, z, 1, 0.04D, 0.06D, 0.04D, 0.0D);
				}
			}
		}
		class_1309 target = method_5968();
		// The clock hits a multiple of 55 ten times per cycle (0 through 495), each with a 70%
		// chance to fire, in any phase.
		if (target != null && target.method_5805() && auraClock % 55 == 0 && field_5974.method_43057() < 0.7F) {
			fireChaosBolt(target, radius);
		}
	}

	public float damageEffectiveness() {
		// The ratio scales both the eruption damage and the bolt damage, so attribute changes to
		// attack damage carry over to both.
		return (float) (method_45325(class_5134.field_23721) / BASE_ATTACK_DAMAGE);
	}

	private void fireChaosBolt(class_1309 target, float radius) {
		double angle = field_5974.method_43058() * Math.PI * 2.0D;
		// The bolt starts on the aura's edge at a random angle, 1 to 3 blocks above the boss.
		class_243 start = method_19538().method_1031(Math.cos(angle) * radius,
				1.0D + field_5974.method_43058() * 2.0D, Math.sin(angle) * radius);
		ChaosBoltEntity bolt = ModEntities.CHAOS_BOLT.get().method_5883(method_37908());
		// If the entity type cannot create a bolt, no shot is fired.
		if (bolt == null) {
			return;
		}
		bolt.method_7432(this);
		bolt.method_33574(start);
		// The aim is a fixed vector toward the target's eyes at 0.48 per tick; bolts do not steer
		// after launch.
		class_243 aim = target.method_33571().method_1020(start).method_1029().method_1021(0.48D);
		bolt.method_18799(aim);
		method_37908().method_8649(bolt);
	}

	private void spawnCorruption(class_1309 victim) {
		CorruptionEntity corruption = ModEntities.CORRUPTION.get().method_5883(method_37908());
		if (corruption == null) {
			return;
		}
		corruption.setDread(this);
		corruption.method_33574(victim.method_19538().method_1031(0.0D, 0.4D, 0.0D));
		// The drop spawns 0.4 above the victim with a small upward pop.
		corruption.method_18800(0.0D, 0.18D, 0.0D);
		method_37908().method_8649(corruption);
	}

	public void consumeCorruption() {
		// Each corruption adds 0.75, so growing from 8 to the cap of 18 takes 14 of them; every
		// one also heals 8.
		field_6011.method_12778(AURA_RADIUS, Math.min(MAX_RADIUS, field_6011.method_12789(AURA_RADIUS) + 0.75F));
		method_6025(8.0F);
	}

	public float getAuraRadius() {
		float base = field_6011.method_12789(AURA_RADIUS);
		// Charging adds up to 2.5: a base of 8 at charge 0.5 gives 9.25.
		return field_6011.method_12789(AURA_PHASE) == 0 ? base : base + getAuraCharge() * 2.5F;
	}

	public int getAuraPhase() {
		return field_6011.method_12789(AURA_PHASE);
	}

	public float getAuraCharge() {
		return field_6011.method_12789(AURA_CHARGE);
	}

	@Override
	public boolean method_6481(class_1799 stack) {
		// No item counts as breeding food for this boss.
		return false;
	}

	@Override
	public boolean method_6121(class_1297 target) {
		boolean hit = super.method_6121(target);
		if (hit && !method_37908().field_9236) {
			// The bite animation plays only on a landed hit and is triggered from the server side.
			this.triggerAnim("locomotion", "bite");
		}
		return hit;
	}

	@Override
	public void method_5837(class_3222 player) {
		super.method_5837(player);
		// Players see the boss bar only while they are tracking the boss.
		bossEvent.method_14088(player);
	}

	@Override
	public void method_5742(class_3222 player) {
		super.method_5742(player);
		bossEvent.method_14089(player);
	}

	@Override
	public void method_5652(class_2487 tag) {
		super.method_5652(tag);
		// Phase and charge are not saved, because the next mob tick derives them from auraClock.
		tag.method_10569("AuraClock", auraClock);
		tag.method_10548("AuraRadius", field_6011.method_12789(AURA_RADIUS));
		tag.method_10569("SweepTicks", sweepTicks);
		if (idleEye != null) {
			tag.method_10549("IdleEyeX", idleEye.field_1352);
			tag.method_10549("IdleEyeY", idleEye.field_1351);
			tag.method_10549("IdleEyeZ", idleEye.field_1350);
		}
	}

	@Override
	public void method_5749(class_2487 tag) {
		super.method_5749(tag);
		auraClock = tag.method_10550("AuraClock");
		// Without a saved radius the tracked default of 8 stays.
		if (tag.method_10545("AuraRadius")) {
			field_6011.method_12778(AURA_RADIUS, tag.method_10583("AuraRadius"));
		}
		sweepTicks = tag.method_10550("SweepTicks");
		// Only X is checked, since saving writes all three coordinates together.
		if (tag.method_10545("IdleEyeX")) {
			idleEye = new class_243(tag.method_10574("IdleEyeX"), tag.method_10574("IdleEyeY"),
					tag.method_10574("IdleEyeZ"));
		}
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// The transition time is 3 ticks. The "bite" animation registered here is the one
		// triggered by the attack method.
		controllers.add(new AnimationController<GeoEntity>(this, "locomotion", 3, state -> {
			if (state.isMoving()) {
				state.setAndContinue(this.method_6510() ? RUN : WALK);
			} else {
				state.setAndContinue(this.method_5968() != null ? HOSTILE_IDLE : IDLE);
			}
			return PlayState.CONTINUE;
		}).triggerableAnim("bite", BITE));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return animationCache;
	}
}
