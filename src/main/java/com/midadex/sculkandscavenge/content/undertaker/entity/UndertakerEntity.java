/*
 * A melee boss mob, animated with GeckoLib, whose combat state lives in a CombatController ticked
 * on the server. The server writes an integer action id into tracked entity data, and the client's
 * animation controller reads it back to choose a looping stance, while timed moves play as named
 * triggerable clips. Damage above a threshold, and projectile damage, are forwarded to the
 * controller. Wandering goals pause while there is a target or a warning. An optional anchor
 * position is saved to and restored from NBT, and the ambient sound depends on whether a player is
 * being observed.
 */
package com.midadex.sculkandscavenge.content.undertaker.entity;

import com.midadex.sculkandscavenge.config.SculkAndScavengeConfig;
import com.midadex.sculkandscavenge.content.undertaker.ai.CombatController;
import com.midadex.sculkandscavenge.content.undertaker.ai.UndertakerAcquireTargetGoal;
import com.midadex.sculkandscavenge.content.undertaker.ai.UndertakerLookAtPlayerGoal;
import com.midadex.sculkandscavenge.registry.ModSounds;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1320;
import net.minecraft.class_1324;
import net.minecraft.class_1347;
import net.minecraft.class_1370;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3414;
import net.minecraft.class_3532;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.class_8103;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The Undertaker: a melee boss anchored to a grave plot. State is held on the server; the
 * client mirrors a synced action id so the geo animation controller can switch clips from a
 * single code path.
 */
public class UndertakerEntity extends class_1588 implements GeoEntity {

    /**
     * Values for DATA_ACTION: locomotion gives 10, 11 and 12 their own clips, and every other
     * value, 0 included, falls through to the movement-based default branch.
     */
    public static final int ACTION_IDLE = 0;
    public static final int ACTION_WATCHING = 10;
    public static final int ACTION_WARNING = 11;
    public static final int ACTION_ADVANCE_SHOOT = 12;

    /** A single hit at or above this counts as heavy damage. */
    private static final float INTERRUPT_THRESHOLD = 6.0F;

    /**
     * Tracked integer registered against this class. Its default of ACTION_IDLE is set in
     * method_5693, and every read or write goes through getActionState and setActionState.
     */
    private static final class_2940<Integer> DATA_ACTION =
            class_2945.method_12791(UndertakerEntity.class, class_2943.field_13327);

    /**
     * Looping clips chosen by locomotion. Each string must match an animation name in the model's
     * animation file exactly as written, including the two that use a different prefix.
     */
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.undertaker.idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("animation.undertaker.walking");
    private static final RawAnimation IDLE_HOSTILE = RawAnimation.begin().thenLoop("animation.undertaker.hostile");
    private static final RawAnimation WALK_HOSTILE = RawAnimation.begin().thenLoop("animation.unknown.walk_loop");
    private static final RawAnimation RUN = RawAnimation.begin().thenLoop("animation.undertaker.running2");
    private static final RawAnimation WATCH_STANCE = RawAnimation.begin().thenLoop("animation.undertaker.hostile_no_sway");
    private static final RawAnimation AIM_UP = RawAnimation.begin().thenLoop("animation.undertaker.idle_aiming_up");
    private static final RawAnimation ADVANCE_SHOOT_WALK = RawAnimation.begin().thenLoop("animation.unknown.walk_loop_aiming_shoot");

    /** Max degrees the body may lag the head. */
    private static final float MAX_BODY_TO_HEAD = 35.0F;

    /**
     * Passed to method_18408 together with the position on every setAnchor call, including the one
     * made when loading from NBT.
     */
    private static final int ANCHOR_RADIUS = 16;
    @Nullable
    private class_2338 anchor;

    /**
     * Built from this instance and handed back unchanged by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Queried by the goal overrides, movement and damage handling, and ticked from method_5958, so
     * all of them share one combat state.
     */
    private final CombatController combat = new CombatController(this);
    public static final double BASE_ATTACK_DAMAGE = 8.0;

    /** Player currently being watched; see {@link #isObservingPlayer()}. */
    @Nullable
    private class_1657 observedPlayer;

    public UndertakerEntity(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
        method_5971();
        field_6194 = 30;
        if (!level.field_9236) {
            // Apply the configured stats and start at the resulting full health.
            var cfg = SculkAndScavengeConfig.undertaker();
            // Overwrites the createAttributes defaults for this instance only. For example, a
            // configured maxHealth of 300 replaces 150, and the following line then fills health
            // to 300.
            setBaseValue(class_5134.field_23716, cfg.maxHealth);
            setBaseValue(class_5134.field_23724, cfg.armor);
            setBaseValue(class_5134.field_23719, cfg.movementSpeed);
            method_6033(method_6063());
        }
    }

    /** Sets an attribute's base value if the attribute is present. */
    private void setBaseValue(class_6880<class_1320> attribute, double value) {
        // When the attribute is absent, the value is dropped without error.
        class_1324 instance = method_5996(attribute);
        if (instance != null) {
            instance.method_6192(value);
        }
    }

    /**
     * Defaults for the entity type. Max health 150, armor 6 and speed 0.3 are later replaced per
     * instance by the config values in the constructor.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 150.0D)
                .method_26868(class_5134.field_23719, 0.3D)
                .method_26868(class_5134.field_23721, BASE_ATTACK_DAMAGE)
                .method_26868(class_5134.field_23722, 1.0D)
                .method_26868(class_5134.field_23718, 0.6D)
                .method_26868(class_5134.field_23717, 40.0D)
                .method_26868(class_5134.field_23724, 6.0D);
    }

    /**
     * Goal priorities: a lower number is considered first.
     */
    @Override
    protected void method_5959() {
        // The wander goals stand down while he has a target or is telegraphing.
        field_6201.method_6277(0, new class_1347(this));
        // Both wander goals add the same gate to the inherited start check: no current target
        // (method_5968 is null) and no active warning from the combat controller.
        field_6201.method_6277(6, new class_1370(this, 1.0D) {
            @Override
            public boolean method_6264() {
                return method_5968() == null && !combat.isWarning() && super.method_6264();
            }
        });
        field_6201.method_6277(7, new class_1394(this, 0.8D) {
            @Override
            public boolean method_6264() {
                return method_5968() == null && !combat.isWarning() && super.method_6264();
            }
        });
        // The 12.0F range matches the 12-block (144 squared) limit checked in isObservingPlayer.
        field_6201.method_6277(8, new UndertakerLookAtPlayerGoal(this, 12.0F, 0.02F));
        field_6201.method_6277(9, new class_1376(this));

        field_6185.method_6277(1, new class_1399(this));
        // Target selection by the custom goal, with 6.0 as its argument, runs after the priority-1
        // goal.
        field_6185.method_6277(2, new UndertakerAcquireTargetGoal(this, 6.0));
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // The superclass entries are defined first. DATA_ACTION is then added with ACTION_IDLE as
        // its starting value, so getActionState has a value before any server write.
        super.method_5693(builder);
        builder.method_56912(DATA_ACTION, ACTION_IDLE);
    }

    @Override
    protected void method_5958() {
        super.method_5958();
        // The combat controller advances after the inherited logic on each call.
        combat.serverTick();
    }

    @Override
    public void method_6091(class_243 travelVector) {
        // While committed or telegraphing, hold position and shed horizontal momentum.
        if (combat.isAttacking() || combat.isWarning()) {
            // Scaling by (0, 1, 0) zeroes the x and z velocity but keeps y, so the mob can still
            // fall or rise. It then travels with class_243.field_1353 instead of travelVector, so
            // no steering input applies.
            method_18799(method_18798().method_18805(0.0, 1.0, 0.0));
            super.method_6091(class_243.field_1353);
            return;
        }
        super.method_6091(travelVector);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Client-side body follow with a leash to the head.
        if (method_37908().field_9236) {
            updateClientBodyYaw();
        }
    }

    /**
     * Computes body yaw from the movement since the last tick. A squared step above 2.5E-7 counts
     * as moving. Moving along +x (dx=1, dz=0) gives atan2(-1, 0) = -90°. With a head yaw of 0,
     * bodyTarget is clamped to -35; otherwise the body simply aims at the head.
     */
    private void updateClientBodyYaw() {
        double dx = method_23317() - field_6038;
        double dz = method_23321() - field_5989;
        float bodyTarget;
        float moveYaw = 0.0F;
        if (dx * dx + dz * dz > 2.5E-7D) {
            moveYaw = (float) (class_3532.method_15349(-dx, dz) * (180.0D / Math.PI));
            bodyTarget = field_6241 + class_3532.method_15363(class_3532.method_15393(moveYaw - field_6241), -MAX_BODY_TO_HEAD, MAX_BODY_TO_HEAD);
            // keep the previous body yaw within 180 degrees of the move direction
            while (moveYaw - field_6220 < -180.0F) field_6220 -= 360.0F;
            while (moveYaw - field_6220 >= 180.0F) field_6220 += 360.0F;
        } else {
            bodyTarget = field_6241;
        }
        // The body turns at most 15° per tick toward the target. From 0 toward -35 it goes -15,
        // -30, then -35.
        float bodyStep = 15.0F;
        float rot = field_6283 + class_3532.method_15363(class_3532.method_15393(bodyTarget - field_6283), -bodyStep, bodyStep);
        // leash: the lagging body can't fall more than MAX_BODY_TO_HEAD behind the head
        rot = field_6241 + class_3532.method_15363(class_3532.method_15393(rot - field_6241), -MAX_BODY_TO_HEAD, MAX_BODY_TO_HEAD);
        // The previous body yaw is set to the same value, so both end the tick equal.
        field_6283 = rot;
        field_6220 = field_6283;
    }

    /**
     * The threshold is compared against the incoming amount as passed in, not the health actually
     * lost. The two checks are independent: an arrow hit of 10 triggers both onHeavyDamage and
     * onRangedDamage. Nothing is reported when super rejects the damage or when running on the
     * client.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        boolean damaged = super.method_5643(source, amount);
        if (damaged && !method_37908().field_9236) {
            // only heavy hits notify the combat controller
            if (amount >= INTERRUPT_THRESHOLD) {
                combat.onHeavyDamage();
            }
            // Projectile damage is reported separately.
            if (source.method_48789(class_8103.field_42247)) {
                combat.onRangedDamage();
            }
        }
        return damaged;
    }

    /**
     * Readable on both sides. On the client it returns the last value synced from the server.
     */
    public int getActionState() {
        return field_6011.method_12789(DATA_ACTION);
    }

    /**
     * Written on the server, this value reaches clients through tracked data and switches the
     * stance chosen by locomotion.
     */
    public void setActionState(int action) {
        field_6011.method_12778(DATA_ACTION, action);
    }

    /**
     * Stores the position and registers it with ANCHOR_RADIUS. method_5749 calls this too, so a
     * reloaded entity receives the same registration.
     */
    public void setAnchor(class_2338 pos) {
        anchor = pos;
        method_18408(pos, ANCHOR_RADIUS);
    }

    @Nullable
    public class_2338 getAnchor() {
        return anchor;
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // Without an anchor, no keys are written, and loading then skips setAnchor.
        if (anchor != null) {
            tag.method_10569("AnchorX", anchor.method_10263());
            tag.method_10569("AnchorY", anchor.method_10264());
            tag.method_10569("AnchorZ", anchor.method_10260());
        }
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // Only AnchorX is checked, so the Y and Z keys are assumed to have been written alongside
        // it.
        if (tag.method_10545("AnchorX")) {
            setAnchor(new class_2338(tag.method_10550("AnchorX"), tag.method_10550("AnchorY"), tag.method_10550("AnchorZ")));
        }
    }

    /**
     * The 3 passed to the controller is its transition time between stances. Each triggerable name
     * must match the name callers trigger, and play maps it to "animation.undertaker." plus that
     * name as a one-shot clip.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One controller drives the looping stances; timed moves are triggerable one-shots.
        controllers.add(new AnimationController<>(this, "locomotion", 3, this::locomotion)
                .triggerableAnim("basic_swing_1", play("basic_swing_1"))
                .triggerableAnim("basic_swing_2", play("basic_swing_2"))
                .triggerableAnim("long_swing_1", play("long_swing_1"))
                .triggerableAnim("long_swing_2", play("long_swing_2"))
                .triggerableAnim("jumpswing", play("jumpswing"))
                .triggerableAnim("kick", play("kick"))
                .triggerableAnim("charge_sweep", play("charge_sweep"))
                .triggerableAnim("aim_up_shoot", play("aim_up_shoot"))
                .triggerableAnim("shoot", play("shoot")));
    }

    private static RawAnimation play(String clip) {
        return RawAnimation.begin().thenPlay("animation.undertaker." + clip);
    }

    /**
     * The synced action id takes precedence. Otherwise, while moving, method_5624 selects RUN
     * before the method_6510 check picks the hostile or calm walk; standing still picks the
     * hostile or calm idle the same way.
     */
    private PlayState locomotion(AnimationState<UndertakerEntity> state) {
        return switch (getActionState()) {
            case ACTION_WATCHING -> state.setAndContinue(WATCH_STANCE);
            case ACTION_WARNING -> state.setAndContinue(AIM_UP);
            case ACTION_ADVANCE_SHOOT -> state.setAndContinue(ADVANCE_SHOOT_WALK);
            default -> {
                if (state.isMoving()) {
                    if (method_5624()) {
                        yield state.setAndContinue(RUN);
                    }
                    yield method_6510() ? state.setAndContinue(WALK_HOSTILE) : state.setAndContinue(WALK);
                }
                yield method_6510() ? state.setAndContinue(IDLE_HOSTILE) : state.setAndContinue(IDLE);
            }
        };
    }

    /**
     * The stored player is re-validated on every isObservingPlayer call. A player who died, moved
     * beyond 12 blocks or left sight reads as not observed without being cleared.
     */
    public void setObservedPlayer(class_1657 player) {
        observedPlayer = player;
    }

    public void clearObservedPlayer() {
        observedPlayer = null;
    }

    @Nullable
    @Override
    protected class_3414 method_5994() {
        // Observing is tested first, and it already requires no target. So the wary sound plays
        // only without a target, and the notice sound covers method_6510 cases that are not
        // observing.
        if (isObservingPlayer()) {
            return ModSounds.UNDERTAKER_WARY.get();
        }
        if (method_6510()) {
            return ModSounds.UNDERTAKER_NOTICE.get();
        }
        return ModSounds.UNDERTAKER_IDLE.get();
    }

    @Override
    protected class_3414 method_6002() {
        return ModSounds.UNDERTAKER_DEATH.get();
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return ModSounds.UNDERTAKER_HURT.get();
    }

    public boolean isObservingPlayer() {
        // All conditions must hold. For example, a living player 13 blocks away gives a squared
        // distance of 169, which exceeds 144 and fails before the line-of-sight check runs.
        return observedPlayer != null
                && observedPlayer.method_5805()
                && method_5968() == null                          // not while he has a target
                && method_5858(observedPlayer) <= 144.0D          // 12 blocks
                && method_6057(observedPlayer);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
