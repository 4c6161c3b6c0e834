/*
 * A boss mob that runs its abilities from method_5958 on the server only. Each tick it updates
 * bossEvent, alters nearby blocks, and counts down four cooldowns: spawning class_1576 mobs,
 * firing a pair of FamineBoltEntity projectiles, tethering the current target, and launching a fan
 * of three FamineSpecterEntity projectiles. The tether is an entity id held in tracked data plus
 * three fields: beginTether fills them, tickTether keeps them up each tick, and endTether clears
 * them and rerolls the cooldown. The ability methods play their animations by triggering named
 * clips on the "actions" GeckoLib controller.
 */
package com.midadex.sculkandscavenge.content.famine.entity;

import com.midadex.sculkandscavenge.registry.ModEntities;

import net.minecraft.class_1259;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1576;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_2397;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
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

public final class OmenOfFamineEntity extends class_1588 implements GeoEntity {
    /**
     * Entity id of the tethered target, or -1 for none. It is registered through class_2945 so it
     * sits in field_6011 beside the entity's other tracked values.
     */
    private static final class_2940<Integer> TETHER_TARGET = class_2945.method_12791(OmenOfFamineEntity.class, class_2943.field_13327);
    private static final class_2390 TETHER_DUST = new class_2390(new Vector3f(0.62f, 0.55f, 0.22f), 1.2f);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Its progress is set each server tick from method_6032 divided by method_6063. Players are
     * added and removed by the two overrides near the end.
     */
    private final class_3213 bossEvent = new class_3213(class_2561.method_43471("entity.sculk_and_scavenge.omen_of_famine"), class_1259.class_1260.field_5782, class_1259.class_1261.field_5791);
    /**
     * Starting delays in ticks. Each counter is lowered in method_5958 and rerolled after its
     * ability fires.
     */
    private int huskCooldown = 80;
    private int boltCooldown = 60;
    private int tetherCooldown = 180;
    private int specterCooldown = 140;
    /**
     * Tether counters that tickTether advances. Either one reaching 80 ends the tether.
     */
    private int tetherNoSightTicks;
    private int tetherStillTicks;
    private class_243 tetherLastPosition;

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.omen.idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("animation.omen.walk");
    private static final RawAnimation ATTACK = RawAnimation.begin().thenPlay("animation.omen.attack");
    private static final RawAnimation CAST = RawAnimation.begin().thenPlay("animation.omen.cast");

    public OmenOfFamineEntity(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
        this.method_5971();
        this.field_6194 = 120;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
            .method_26868(class_5134.field_23716, 440.0)
            .method_26868(class_5134.field_23724, 9.0)
            .method_26868(class_5134.field_23719, 0.23)
            .method_26868(class_5134.field_23721, 14.0)
            .method_26868(class_5134.field_23722, 1.2)
            .method_26868(class_5134.field_23718, 0.75)
            .method_26868(class_5134.field_23717, 48.0);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // Starts at -1, so a fresh entity has no tether and getTetherTarget returns null.
        builder.method_56912(TETHER_TARGET, -1);
    }

    protected void method_5959() {
        // Goals for field_6201 at priorities 0, 2, 6 and 8, and for field_6185 at 1 and 2. The
        // class_1400 entry is limited to class_1657.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(2, new class_1366(this, 0.90, true));
        this.field_6201.method_6277(6, new class_1394(this, 0.65));
        this.field_6201.method_6277(8, new class_1376(this));
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    protected void method_5958() {
        super.method_5958();
        if (!(this.method_37908() instanceof class_3218 server)) return;
        // Returns first on a non-class_3218 level, so cooldowns, the bossEvent and the tether only
        // change server side.
        bossEvent.method_5408(this.method_6032() / this.method_6063());
        this.witherPassage(server);
        class_1309 target = this.method_5968();
        // Counts down even with no target; the reroll gives 150 to 219 ticks.
        if (--this.huskCooldown <= 0) {
            this.summonHusks(server, target);
            this.huskCooldown = 150 + this.field_5974.method_43048(70);
        }
        if (target != null && target.method_5805()) {
            // The decrement runs first. If the 49.0 distance test fails, the counter keeps sinking
            // below zero and the bolts fire on the first tick the test passes.
            if (--this.boltCooldown <= 0 && this.method_5858(target) > 49.0) {
                this.fireAntlerBolts(target);
                this.boltCooldown = 85 + this.field_5974.method_43048(35);
            }
            // Short-circuit order means tetherCooldown is frozen while a tether is active.
            // beginTether does not reset it; only endTether rerolls it.
            if (this.getTetherTarget() == null && --this.tetherCooldown <= 0) {
                this.beginTether(target);
            }
            if (--this.specterCooldown <= 0) {
                this.projectSpecters(target);
                this.specterCooldown = 210 + this.field_5974.method_43048(70);
            }
        }
        // Runs every tick even without a live target, so a tether already running is still kept up
        // or ended.
        this.tickTether(server);
    }

    // Withers ground cover into coarse dirt and strips plants around the boss, when mob griefing is on.
    private void witherPassage(class_3218 server) {
        if (this.field_6012 % 8 != 0 || !server.method_8450().method_8355(class_1928.field_19388)) return;
        for (int i = 0; i < 8; i++) {
            // Offsets of -5..5 on x and z and -1..1 on y cover an 11 by 3 by 11 box around the
            // block position. Each pass samples 8 random positions from it, so repeats are
            // possible.
            class_2338 pos = this.method_24515().method_10069(this.field_5974.method_43048(11) - 5, this.field_5974.method_43048(3) - 1, this.field_5974.method_43048(11) - 5);
            class_2680 state = server.method_8320(pos);
            if (state.method_27852(class_2246.field_10219) || state.method_27852(class_2246.field_28681) || state.method_27852(class_2246.field_10362) || state.method_27852(class_2246.field_10520)) {
                server.method_8501(pos, class_2246.field_10253.method_9564());
                server.method_14199(class_2398.field_22247, pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5, 3, 0.35, 0.10, 0.35, 0.01);
            } else if (state.method_26164(class_3481.field_20339) || state.method_26204() instanceof class_2302 || state.method_26204() instanceof class_2397 || state.method_27852(class_2246.field_10479) || state.method_27852(class_2246.field_10214) || state.method_27852(class_2246.field_10112) || state.method_27852(class_2246.field_10313)) {
                server.method_8501(pos, class_2246.field_10124.method_9564());
                server.method_14199(class_2398.field_22247, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 4, 0.3, 0.3, 0.3, 0.01);
            }
        }
    }

    private void summonHusks(class_3218 server, class_1309 target) {
        // Counts class_1576 mobs in the bounding box grown by 24. The spawn count is capped at 2
        // and shrinks as that count nears 6. For example, 0 nearby gives 2 and 5 gives 1. At 6 or
        // more the count is zero or negative, and the loop does nothing.
        int nearby = server.method_18467(class_1576.class, this.method_5829().method_1014(24.0)).size();
        int count = Math.min(2, 6 - nearby);
        for (int i = 0; i < count; i++) {
            class_1576 husk = class_1299.field_6071.method_5888(server, null, this.method_24515().method_10069(this.field_5974.method_43048(11) - 5, 0, this.field_5974.method_43048(11) - 5), class_3730.field_16471, false, false);
            // A null result from method_5888 is skipped, so fewer than count may appear.
            if (husk != null) {
                husk.method_6092(new class_1293(class_1294.field_5911, 1200, 0));
                if (target != null) {
                    // Set before method_8649 adds the mob, so it enters the world already aimed at
                    // the boss's target.
                    husk.method_5980(target);
                }
                server.method_8649(husk);
                server.method_14199(class_2398.field_22247, husk.method_23317(), husk.method_23318() + 1.0, husk.method_23321(), 20, 0.45, 0.8, 0.45, 0.03);
            }
        }
    }

    private void fireAntlerBolts(class_1309 target) {
        // Unit vector between the two method_33571 points. Swapping its x and z and negating one
        // gives a horizontal perpendicular. For example, forward (1,0,0) gives side (0,0,1), so
        // the bolts start at z -0.62 and +0.62.
        class_243 forward = target.method_33571().method_1020(this.method_33571()).method_1029();
        class_243 side = new class_243(-forward.field_1350, 0.0, forward.field_1352).method_1029();
        for (double offset : new double[]{-0.62, 0.62}) {
            FamineBoltEntity bolt = ModEntities.FAMINE_BOLT.get().method_5883(this.method_37908());
            if (bolt == null) continue;
            class_243 start = this.method_33571().method_1019(side.method_1021(offset)).method_1031(0.0, 0.65, 0.0);
            bolt.method_7432(this);
            bolt.method_33574(start);
            // Each bolt aims from its own start, so the pair converge on the target rather than
            // flying parallel. Speed is 0.72 per tick.
            bolt.method_18799(target.method_33571().method_1020(start).method_1029().method_1021(0.72));
            this.method_37908().method_8649(bolt);
        }
        this.triggerAnim("actions", "cast");
    }

    private void beginTether(class_1309 target) {
        // Stores only the id. The target is looked up again each tick through getTetherTarget, so
        // a despawned or unloaded target reads as null.
        this.field_6011.method_12778(TETHER_TARGET, target.method_5628());
        this.tetherNoSightTicks = 0;
        this.tetherStillTicks = 0;
        this.tetherLastPosition = target.method_19538();
        this.triggerAnim("actions", "cast");
    }

    // The tether breaks once the target has been out of sight or standing still for 80 ticks.
    private void tickTether(class_3218 server) {
        class_1309 target = this.getTetherTarget();
        // The != -1 check keeps endTether from running on every idle tick. Running it each tick
        // would reroll tetherCooldown again and again.
        if (target == null || !target.method_5805()) {
            if (this.field_6011.method_12789(TETHER_TARGET) != -1) this.endTether();
            return;
        }
        this.tetherNoSightTicks = this.method_6057(target) ? 0 : this.tetherNoSightTicks + 1;
        class_243 now = target.method_19538();
        // A null last position yields 1.0, which counts as moving, so the first tick never adds to
        // tetherStillTicks. The 0.0009 threshold applies only while method_24828 is true, so a
        // target in the air never counts as still.
        double voluntaryMovement = this.tetherLastPosition == null ? 1.0 : now.method_1020(this.tetherLastPosition).method_37268();
        this.tetherStillTicks = voluntaryMovement < 0.0009 && target.method_24828() ? this.tetherStillTicks + 1 : 0;
        this.tetherLastPosition = now;
        // The 30-tick effect is renewed every tick, so it lasts for the whole tether and for up to
        // 30 ticks after it ends.
        target.method_6092(new class_1293(class_1294.field_5903, 30, 1, true, true));
        // Damage lands once a second, and only while the target walked over 0.1 blocks this tick.
        if (this.field_6012 % 20 == 0 && target.field_5973 - target.field_6039 > 0.1) {
            target.method_5643(server.method_48963().method_48815(this, this), 2.0f);
        }
        if (this.field_6012 % 2 == 0) this.renderTetherParticles(server, target);
        if (this.tetherNoSightTicks >= 80 || this.tetherStillTicks >= 80) this.endTether();
    }

    private void renderTetherParticles(class_3218 server, class_1309 target) {
        class_243 from = this.method_33571().method_1031(0.0, 0.65, 0.0);
        class_243 delta = target.method_33571().method_1020(from);
        // Gives at least 4 steps, and the loop includes both ends. When delta.method_1033() is 10,
        // steps is 20 and 21 dust points are drawn. Very short links still get 5 points.
        int steps = Math.max(4, class_3532.method_15384(delta.method_1033() * 2.0));
        for (int i = 0; i <= steps; i++) {
            class_243 point = from.method_1019(delta.method_1021((double)i / steps));
            server.method_14199(TETHER_DUST, point.field_1352, point.field_1351, point.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    private void endTether() {
        this.field_6011.method_12778(TETHER_TARGET, -1);
        // New delay of 240 to 319 ticks, counted down only once no tether is active.
        this.tetherCooldown = 240 + this.field_5974.method_43048(80);
        this.tetherStillTicks = 0;
        this.tetherNoSightTicks = 0;
        this.tetherLastPosition = null;
    }

    private void projectSpecters(class_1309 target) {
        // y is zeroed before normalizing, so the fan stays level whatever the height difference.
        class_243 base = target.method_19538().method_1020(this.method_19538()).method_18805(1.0, 0.0, 1.0).method_1029();
        for (float degrees : new float[]{-14.0f, 0.0f, 14.0f}) {
            double angle = Math.toRadians(degrees);
            // Standard rotation in the x-z plane. With base (1,0,0) and 14 degrees, the direction
            // is about (0.970, 0, 0.242). The three specters spread at -14, 0 and +14 degrees
            // around the line to the target.
            class_243 direction = new class_243(base.field_1352 * Math.cos(angle) - base.field_1350 * Math.sin(angle), 0.0, base.field_1352 * Math.sin(angle) + base.field_1350 * Math.cos(angle));
            FamineSpecterEntity specter = ModEntities.FAMINE_SPECTER.get().method_5883(this.method_37908());
            if (specter == null) continue;
            specter.method_7432(this);
            specter.method_33574(this.method_19538());
            // Radians are converted to degrees for the yaw, matching the fan direction.
            specter.method_36456((float)(class_3532.method_15349(-direction.field_1352, direction.field_1350) * (180.0F / (float) Math.PI)));
            specter.method_18799(direction.method_1021(0.78));
            this.method_37908().method_8649(specter);
        }
        this.triggerAnim("actions", "cast");
    }

    public class_1309 getTetherTarget() {
        int id = this.field_6011.method_12789(TETHER_TARGET);
        // Negative ids mean no tether. A missing entity, or one that is not a class_1309, also
        // gives null.
        return id < 0 ? null : (this.method_37908().method_8469(id) instanceof class_1309 living ? living : null);
    }

    @Override
    public boolean method_6121(class_1297 target) {
        boolean hit = super.method_6121(target);
        // Plays the "attack" clip only when super reports a hit and field_9236 is false.
        if (hit && !this.method_37908().field_9236) this.triggerAnim("actions", "attack");
        return hit;
    }

    @Override public void method_5837(class_3222 player) { super.method_5837(player); bossEvent.method_14088(player); }
    @Override public void method_5742(class_3222 player) { super.method_5742(player); bossEvent.method_14089(player); }
    @Override public void method_5652(class_2487 tag) { super.method_5652(tag); tag.method_10569("HuskCooldown", huskCooldown); tag.method_10569("BoltCooldown", boltCooldown); tag.method_10569("TetherCooldown", tetherCooldown); tag.method_10569("SpecterCooldown", specterCooldown); }
    /**
     * Only the four cooldowns are stored. TETHER_TARGET is forced back to -1 on load, so a tether
     * never resumes after reading; tetherLastPosition and the counters are not saved.
     */
    @Override public void method_5749(class_2487 tag) { super.method_5749(tag); huskCooldown = tag.method_10550("HuskCooldown"); boltCooldown = tag.method_10550("BoltCooldown"); tetherCooldown = tag.method_10550("TetherCooldown"); specterCooldown = tag.method_10550("SpecterCooldown"); this.field_6011.method_12778(TETHER_TARGET, -1); }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Blends over 4 ticks between WALK and IDLE according to whether the entity is moving.
        controllers.add(new AnimationController<>(this, "locomotion", 4, state -> {
            state.setAndContinue(state.isMoving() ? WALK : IDLE);
            return PlayState.CONTINUE;
        }));
        // The handler always returns STOP, so this controller plays only clips started through
        // triggerAnim. The names "attack" and "cast" must match the strings passed there.
        controllers.add(new AnimationController<>(this, "actions", 0, state -> PlayState.STOP).triggerableAnim("attack", ATTACK).triggerableAnim("cast", CAST));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
