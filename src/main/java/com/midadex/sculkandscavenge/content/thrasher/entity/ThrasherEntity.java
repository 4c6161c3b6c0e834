/*
 * A buried boss mob driven by a state machine in its server tick. It waits dormant until a nearby
 * player stares at the ground next to it, then erupts, stands exposed shooting globs or slamming,
 * lies vulnerable in an ooze pool, and burrows to re-emerge under its target. The state id and
 * ticks spent in it are synced data entries. The posture derived from them sets the hitbox and two
 * flags on both sides through the data-change callback. Renderer, damage immunity and boss bar all
 * read isUnderground.
 */
package com.midadex.sculkandscavenge.content.thrasher.entity;

import com.midadex.sculkandscavenge.registry.ModEntities;

import java.util.List;

import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2388;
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
import net.minecraft.class_4048;
import net.minecraft.class_4050;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class ThrasherEntity extends class_1588 implements GeoEntity {
    /**
     * State ids stored in STATE; only the tick switch, applyPosture and the animation controller
     * give them meaning, and DORMANT and BURROWED both count as underground.
     */
    public static final int DORMANT = 0;
    public static final int ERUPTING = 1;
    public static final int EXPOSED = 2;
    public static final int SLAMMING = 3;
    public static final int VULNERABLE = 4;
    public static final int BURROWED = 5;

    /**
     * Both values are synced so the client can pick animations and hide the model; STATE_TIME is
     * reset to 0 by enter and raised by one each server tick.
     */
    private static final class_2940<Integer> STATE = class_2945.method_12791(ThrasherEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> STATE_TIME = class_2945.method_12791(ThrasherEntity.class, class_2943.field_13327);
    /**
     * Picked by posture in the dimension override: a small buried box, a tall standing box, and a
     * wide flat box while slammed down.
     */
    private static final class_4048 UNDERGROUND_DIMENSIONS = class_4048.method_18384(0.80f, 0.25f);
    private static final class_4048 EXPOSED_DIMENSIONS = class_4048.method_18384(3.0f, 6.5f);
    private static final class_4048 SLAM_DIMENSIONS = class_4048.method_18384(9.5f, 1.45f);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private final class_3213 bossEvent = new class_3213(
        class_2561.method_43471("entity.sculk_and_scavenge.thrasher"),
        class_1259.class_1260.field_5785,
        class_1259.class_1261.field_5795);

    /**
     * Wake meter kept in 0..100, raised by 1 on ticks where a player looks near the entity and
     * lowered by 2 otherwise; reaching 80 starts the eruption.
     */
    private int investigation;
    /**
     * Both cooldowns count down only in tickExposed; the start values 80 and 260 hold until the
     * first exposed ticks, and both are written to the saved tag.
     */
    private int attackCooldown = 80;
    private int burrowCooldown = 260;
    /**
     * Latched at BURROWED tick 34 so the target's movement in the last 18 ticks does not change
     * where it surfaces; it is not saved, so the null fallback also covers a reload mid-burrow.
     */
    private class_243 eruptionTarget;
    /**
     * Starting at -1 makes the first applyPosture differ from it, so the hitbox is recalculated
     * once even for DORMANT.
     */
    private int appliedPosture = -1;

    private static final RawAnimation DORMANT_ANIM = RawAnimation.begin().thenLoop("animation.thrasher.dormant");
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("animation.thrasher.idle");
    private static final RawAnimation ERUPT_ANIM = RawAnimation.begin().thenPlay("animation.thrasher.erupt");
    private static final RawAnimation BURROW_ANIM = RawAnimation.begin().thenPlay("animation.thrasher.burrow");
    private static final RawAnimation SLAM_ANIM = RawAnimation.begin().thenPlay("animation.thrasher.slam");
    private static final RawAnimation THRASH_ANIM = RawAnimation.begin().thenLoop("animation.thrasher.thrash");

    public ThrasherEntity(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
        this.method_5971();
        this.field_6194 = 100;
        // Applying the buried posture here gives the entity its small hitbox before any data sync
        // or saved state is read.
        this.applyPosture(DORMANT);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
            .method_26868(class_5134.field_23716, 360.0)
            .method_26868(class_5134.field_23724, 10.0)
            .method_26868(class_5134.field_23719, 0.0)
            .method_26868(class_5134.field_23721, 16.0)
            .method_26868(class_5134.field_23718, 1.0)
            .method_26868(class_5134.field_23717, 48.0);
    }

    /**
     * Both entries must be registered here before any getter runs; a new entity starts DORMANT at
     * time 0.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(STATE, DORMANT);
        builder.method_56912(STATE_TIME, 0);
    }

    /**
     * The target goals supply the target the state machine needs; without a living target every
     * non-dormant state stalls.
     */
    @Override
    protected void method_5959() {
        this.field_6201.method_6277(7, new class_1361(this, class_1657.class, 30.0f));
        this.field_6201.method_6277(8, new class_1376(this));
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    protected void method_5958() {
        super.method_5958();
        if (!(this.method_37908() instanceof class_3218 level)) {
            return;
        }
        int state = this.getThrasherState();
        // Time is raised before any state logic, so the first tick after enter sees 1, and it
        // keeps rising even on ticks that return early below.
        int time = this.getStateTime() + 1;
        this.field_6011.method_12778(STATE_TIME, time);
        // Boss bar progress is the fraction of health left, from 0 to 1.
        this.bossEvent.method_5408(this.method_6032() / this.method_6063());

        if (state == DORMANT) {
            this.tickDormant(level);
            return;
        }

        // Because time still advances here, a target lost around a one-tick trigger can skip it:
        // lost at 12 and regained at 15 in ERUPTING, the tick-13 damage never happens, though the
        // ">=" transitions still fire.
        class_1309 target = this.method_5968();
        if (target == null || !target.method_5805()) {
            return;
        }
        this.method_5988().method_6226(target, 30.0f, 30.0f);
        this.method_36456(class_3532.method_15388(this.method_36454(), this.field_6241, 12.0f));

        switch (state) {
            case ERUPTING -> {
                this.eruptionParticles(level, 18);
                // The eruption hits once, 13 ticks in, for 22 damage within 3.5 blocks and throws
                // the victims upward.
                if (time == 13) {
                    this.radialDamage(level, 3.5, 22.0f, true);
                }
                if (time >= 32) {
                    this.enter(EXPOSED);
                }
            }
            case EXPOSED -> this.tickExposed(target);
            case SLAMMING -> {
                // The slam lands at tick 18, and the entity stays slammed down until tick 38.
                if (time == 18) {
                    this.elongatedSlam(level);
                }
                if (time >= 38) {
                    this.enter(VULNERABLE);
                }
            }
            case VULNERABLE -> {
                this.tickOoze(level, time);
                if (time >= 120) {
                    // Leaving VULNERABLE after 120 ticks sets shorter cooldowns than the starting
                    // 80 and 260, so the next attack and burrow come sooner.
                    this.burrowCooldown = 160;
                    this.attackCooldown = 60;
                    this.enter(EXPOSED);
                }
            }
            case BURROWED -> {
                this.burrowParticles(level);
                if (time == 34) {
                    this.eruptionTarget = target.method_19538();
                }
                if (time >= 52) {
                    class_243 destination = this.eruptionTarget == null ? target.method_19538() : this.eruptionTarget;
                    // The entity teleports while still buried and then erupts, so the ERUPTING
                    // damage centres on where the target stood at tick 34.
                    this.method_5814(destination.field_1352, this.findGroundY(destination), destination.field_1350);
                    this.enter(ERUPTING);
                }
            }
        }
    }

    private void tickDormant(class_3218 level) {
        this.burrowParticles(level);
        boolean investigated = false;
        // A player looking down at the ground close to this entity slowly wakes it up
        for (class_3222 player : level.method_18467(class_3222.class, this.method_5829().method_1014(11.0))) {
            class_243 look = player.method_5720();
            // Only players looking down steeper than a y of -0.18 can count.
            if (look.field_1351 >= -0.18) {
                continue;
            }
            // Since the look vector has unit length, t is the distance along the gaze to the plane
            // at this entity's feet. Example: eyes at y 65.62, feet at 64, look y -0.5 gives t =
            // 3.24.
            double t = (this.method_23318() - player.method_23320()) / look.field_1351;
            if (t <= 0.0 || t > 24.0) {
                continue;
            }
            class_243 groundLook = player.method_33571().method_1019(look.method_1021(t));
            // The gaze must land within 5 blocks (squared 25) of the entity's position.
            if (groundLook.method_1025(this.method_19538()) < 25.0) {
                investigated = true;
                // Tested before the meter is raised, so the hint particles appear when the meter
                // is at 0, 20, 40, 60 or 80.
                if (this.investigation % 20 == 0) {
                    level.method_14199(class_2398.field_11203, this.method_23317(), this.method_23318() + 0.1, this.method_23321(), 4, 0.8, 0.05, 0.8, 0.02);
                }
                // One looking player is enough; extra players do not speed waking up.
                break;
            }
        }

        // Example: 80 unbroken ticks of looking from 0 wake it, and a 10-tick glance away costs
        // 20.
        this.investigation = class_3532.method_15340(this.investigation + (investigated ? 1 : -2), 0, 100);
        if (this.investigation >= 80) {
            class_1657 nearest = level.method_18460(this, 24.0);
            if (nearest != null) {
                // It erupts even when no player is within 24 blocks; then the target stays unset
                // and ERUPTING waits for the target goals.
                this.method_5980(nearest);
            }
            this.enter(ERUPTING);
        }
    }

    private void tickExposed(class_1309 target) {
        // Counts down only while exposed. At zero it burrows before any attack is tried, and the
        // next burrow waits 260 exposed ticks again.
        if (--this.burrowCooldown <= 0) {
            this.burrowCooldown = 260;
            this.enter(BURROWED);
            return;
        }
        // After an attack tries to fire, the counter is either reset to 65 or left at or below
        // zero while SLAMMING and VULNERABLE run, until VULNERABLE sets it to 60.
        if (--this.attackCooldown > 0) {
            return;
        }
        double distance = this.method_5739(target);
        // Targets within 7 blocks get the slam; farther ones get a glob.
        if (distance <= 7.0) {
            this.enter(SLAMMING);
        } else {
            this.shootGlob(target);
            this.attackCooldown = 65;
        }
    }

    private void shootGlob(class_1309 target) {
        PoisonGlobEntity glob = ModEntities.POISON_GLOB.get().method_5883(this.method_37908());
        // If the glob entity cannot be created, nothing is fired, yet the caller still resets the
        // cooldown.
        if (glob == null) {
            return;
        }
        class_243 start = this.method_19538().method_1031(0.0, 2.4, 0.0);
        // Setting the owner makes the glob ignore this entity, and lets it credit its damage to
        // this entity.
        glob.method_7432(this);
        glob.method_33574(start);
        // Aimed from 2.4 blocks above the feet toward the target's eyes at 0.62 blocks per tick;
        // the glob's own gravity then makes it drop over long range.
        class_243 velocity = target.method_33571().method_1020(start).method_1029().method_1021(0.62);
        glob.method_18799(velocity);
        this.method_37908().method_8649(glob);
        this.triggerAnim("actions", "spit");
    }

    private void elongatedSlam(class_3218 level) {
        // Forward comes from body yaw only with pitch 0, and side is forward turned a quarter turn
        // in the horizontal plane.
        class_243 forward = class_243.method_1030(0.0f, this.method_36454()).method_1029();
        class_243 side = new class_243(-forward.field_1350, 0.0, forward.field_1352);
        // Grown by 11 blocks sideways so the whole strip fits the search: its far corner lies
        // about 10.24 blocks away.
        class_238 search = this.method_5829().method_1009(11.0, 3.0, 11.0);
        // Hits everything in a long strip in front of the entity
        for (class_1309 living : level.method_8390(class_1309.class, search, entity -> entity != this && entity.method_5805())) {
            class_243 relative = living.method_19538().method_1020(this.method_19538());
            double along = relative.method_1026(forward);
            double across = Math.abs(relative.method_1026(side));
            // Example: a target 5 blocks ahead and 3 to the side has across 3 > 2.2 and is missed;
            // 1.5 to the side is hit for 24.
            if (along >= -1.5 && along <= 10.0 && across <= 2.2 && Math.abs(relative.field_1351) <= 3.0) {
                living.method_5643(level.method_48963().method_48812(this), 24.0f);
                // Knockback of strength 1.4 is given the negated forward components as its
                // direction.
                living.method_6005(1.4, -forward.field_1352, -forward.field_1350);
            }
        }
        level.method_14199(class_2398.field_11203, this.method_23317() + forward.field_1352 * 4.5, this.method_23318() + 0.5, this.method_23321() + forward.field_1350 * 4.5, 55,
            Math.abs(side.field_1352) * 2.0 + Math.abs(forward.field_1352) * 4.0, 0.35, Math.abs(side.field_1350) * 2.0 + Math.abs(forward.field_1350) * 4.0, 0.08);
    }

    private void tickOoze(class_3218 level, int time) {
        // The ooze pool grows over time
        double radius = 1.5 + Math.min(5.5, time / 18.0);
        // The particle count grows with the radius: ceil(2.5 * 1.5) = 4 at time 18.
        level.method_14199(class_2398.field_11246, this.method_23317(), this.method_23318() + 0.08, this.method_23321(), class_3532.method_15384(radius * 1.5), radius * 0.55, 0.03, radius * 0.55, 0.01);
        // Damage applies only every 10 ticks, so 12 pulses in the 120-tick VULNERABLE phase.
        if (time % 10 != 0) {
            return;
        }
        for (class_1309 living : level.method_8390(class_1309.class, this.method_5829().method_1009(radius, 1.2, radius),
            entity -> entity != this && entity.method_5805() && entity.method_5858(this) <= radius * radius)) {
            living.method_5643(level.method_48963().method_48815(this, this), 3.0f);
            living.method_6092(new class_1293(class_1294.field_5899, 70, 1));
        }
    }

    private void radialDamage(class_3218 level, double radius, float damage, boolean launch) {
        // The box grown by the radius is trimmed to a circle by comparing squared distance to
        // radius squared.
        for (class_1309 living : level.method_8390(class_1309.class, this.method_5829().method_1014(radius),
            entity -> entity != this && entity.method_5805() && entity.method_5858(this) <= radius * radius)) {
            living.method_5643(level.method_48963().method_48812(this), damage);
            if (launch) {
                // Launch adds 0.9 upward velocity on top of existing motion.
                living.method_5762(0.0, 0.9, 0.0);
            }
        }
    }

    private void eruptionParticles(class_3218 level, int count) {
        class_2338 below = this.method_24515().method_10074();
        // Particles take the texture of the block under the entity.
        level.method_14199(new class_2388(class_2398.field_11217, this.method_37908().method_8320(below)), this.method_23317(), this.method_23318() + 0.2, this.method_23321(), count, 1.5, 0.5, 1.5, 0.12);
    }

    private void burrowParticles(class_3218 level) {
        // Runs every fifth tick, by the entity's age, to limit particle traffic.
        if (this.field_6012 % 5 != 0) {
            return;
        }
        class_2338 below = this.method_24515().method_10074();
        level.method_14199(new class_2388(class_2398.field_11217, this.method_37908().method_8320(below)), this.method_23317(), this.method_23318() + 0.1, this.method_23321(), 8, 1.1, 0.08, 1.1, 0.04);
    }

    private double findGroundY(class_243 at) {
        // Scanning starts 5 blocks above the target, capped at the top build height minus 1, so
        // targets standing on a slope or step are still found.
        class_2338.class_2339 pos = new class_2338.class_2339(class_3532.method_15357(at.field_1352), class_3532.method_15357(Math.min(at.field_1351 + 5.0, this.method_37908().method_31600() - 1)), class_3532.method_15357(at.field_1350));
        for (int i = 0; i < 16 && pos.method_10264() > this.method_37908().method_31607(); i++) {
            // The first block with a non-empty collision shape counts as ground, and the entity is
            // placed on its top face.
            if (!this.method_37908().method_8320(pos).method_26220(this.method_37908(), pos).method_1110()) {
                return pos.method_10264() + 1;
            }
            pos.method_10100(0, -1, 0);
        }
        // If 16 steps or the world bottom turn up no solid block, the target's own height is used.
        return at.field_1351;
    }

    private void enter(int state) {
        // STATE_TIME is zeroed together with the state so every phase's tick thresholds count from
        // its own start.
        this.field_6011.method_12778(STATE, state);
        this.field_6011.method_12778(STATE_TIME, 0);
        // Applied here right away on the server; clients get the same call through the data-change
        // callback.
        this.applyPosture(state);
        // Movement is cleared on every change so a teleport or new posture never carries old
        // velocity.
        this.method_18799(class_243.field_1353);
        // Animations are triggered on the server only.
        if (!this.method_37908().field_9236) {
            if (state == ERUPTING) {
                this.triggerAnim("actions", "erupt");
            } else if (state == BURROWED) {
                this.triggerAnim("actions", "burrow");
            } else if (state == SLAMMING) {
                this.triggerAnim("actions", "slam");
            }
        }
    }

    public int getThrasherState() {
        return this.field_6011.method_12789(STATE);
    }

    public int getStateTime() {
        return this.field_6011.method_12789(STATE_TIME);
    }

    public boolean isUnderground() {
        // Read by the renderer, the damage override and the boss bar logic, so both sides agree
        // whether the entity is hidden.
        return this.getThrasherState() == DORMANT || this.getThrasherState() == BURROWED;
    }

    @Override
    public void method_5674(class_2940<?> key) {
        super.method_5674(key);
        // This is the path by which clients apply posture, because enter runs only in the server
        // tick.
        if (STATE.equals(key)) {
            this.applyPosture(this.getThrasherState());
        }
    }

    // Posture 0 = buried, 1 = standing, 2 = slammed down
    private void applyPosture(int state) {
        // Maps DORMANT and BURROWED to 0, SLAMMING and VULNERABLE to 2, and every other state to
        // 1.
        int posture = state == DORMANT || state == BURROWED ? 0 : state == SLAMMING || state == VULNERABLE ? 2 : 1;
        // Both flags are true exactly while buried.
        this.field_5960 = posture == 0;
        this.method_5875(posture == 0);
        // Dimensions are recalculated only when the posture actually changes, since enter and the
        // sync callback can both call this for one change.
        if (this.appliedPosture != posture) {
            this.appliedPosture = posture;
            this.method_18382();
        }
    }

    @Override
    protected class_4048 method_55694(class_4050 pose) {
        // Keys on the last applied posture, not on the pose argument, so -1 falls through to the
        // standing box.
        return switch (this.appliedPosture) {
            case 0 -> UNDERGROUND_DIMENSIONS;
            case 2 -> SLAM_DIMENSIONS;
            default -> EXPOSED_DIMENSIONS;
        };
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Buried, the entity ignores every damage source by returning false.
        if (this.isUnderground()) {
            return false;
        }
        // While vulnerable, damage is multiplied by 1.5: a hit of 10 becomes 15.
        return super.method_5643(source, this.getThrasherState() == VULNERABLE ? amount * 1.5f : amount);
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    @Override
    protected void method_6087(class_1297 entity) {
    }

    @Override
    public void method_5837(class_3222 player) {
        super.method_5837(player);
        // Players who begin tracking while it is buried are left off the bar; the tick loop adds
        // them once it surfaces.
        if (!this.isUnderground()) {
            this.bossEvent.method_14088(player);
        }
    }

    @Override
    public void method_5742(class_3222 player) {
        super.method_5742(player);
        this.bossEvent.method_14089(player);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!this.method_37908().field_9236) {
            // Iterates a copy because removing players from the bar while walking its own list
            // would change that list.
            for (class_3222 player : List.copyOf(this.bossEvent.method_14092())) {
                if (this.isUnderground()) {
                    this.bossEvent.method_14089(player);
                }
            }
            if (!this.isUnderground() && this.method_37908() instanceof class_3218 level) {
                // Each tick above ground, players within 64 blocks of the hitbox are added; ones
                // who move away stay on the bar until tracking stops.
                for (class_3222 player : level.method_18467(class_3222.class, this.method_5829().method_1014(64.0))) {
                    this.bossEvent.method_14088(player);
                }
            }
        }
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10569("ThrasherState", this.getThrasherState());
        tag.method_10569("StateTime", this.getStateTime());
        tag.method_10569("Investigation", this.investigation);
        tag.method_10569("AttackCooldown", this.attackCooldown);
        tag.method_10569("BurrowCooldown", this.burrowCooldown);
    }

    /**
     * Posture is applied right after STATE is restored, so a loaded entity gets the matching
     * hitbox and flags at once; a missing key reads as 0, which is DORMANT.
     */
    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        this.field_6011.method_12778(STATE, tag.method_10550("ThrasherState"));
        this.applyPosture(this.field_6011.method_12789(STATE));
        this.field_6011.method_12778(STATE_TIME, tag.method_10550("StateTime"));
        this.investigation = tag.method_10550("Investigation");
        this.attackCooldown = tag.method_10550("AttackCooldown");
        this.burrowCooldown = tag.method_10550("BurrowCooldown");
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The "state" controller loops a posture animation chosen from the synced state, with a
        // 3-tick blend between them.
        controllers.add(new AnimationController<>(this, "state", 3, state -> {
            RawAnimation animation = switch (this.getThrasherState()) {
                case DORMANT, BURROWED -> DORMANT_ANIM;
                case VULNERABLE -> THRASH_ANIM;
                default -> IDLE_ANIM;
            };
            state.setAndContinue(animation);
            return PlayState.CONTINUE;
        }));
        // The "actions" controller stays stopped until one of its named animations is triggered by
        // enter or shootGlob.
        controllers.add(new AnimationController<>(this, "actions", 0, state -> PlayState.STOP)
            .triggerableAnim("erupt", ERUPT_ANIM)
            .triggerableAnim("burrow", BURROW_ANIM)
            .triggerableAnim("slam", SLAM_ANIM)
            .triggerableAnim("spit", SLAM_ANIM));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
