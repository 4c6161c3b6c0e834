/*
 * Runs the boss's combat each server tick as a three-state machine: idle (movement and attack
 * choice), a timed attack with a windup and a total length, or a short advance-and-shoot burst.
 * With no living target it runs a warning sequence against a nearby player instead, which ends by
 * making that player the target. Per-attack cooldowns sit in a map, beside global, advance-shoot
 * and ranged-pressure counters, and tickCooldowns lowers them all at the start of every
 * serverTick. Each attack resolves its hit once, when actionTick reaches the windup. A landed
 * heavy shovel hit queues the pistol to start straight after. onHeavyDamage and onRangedDamage are
 * outside hooks that cancel an attack or open a pressure window.
 */
package com.midadex.sculkandscavenge.content.undertaker.ai;

import com.midadex.sculkandscavenge.config.SculkAndScavengeConfig;
import com.midadex.sculkandscavenge.content.undertaker.entity.UndertakerBullet;
import com.midadex.sculkandscavenge.content.undertaker.entity.UndertakerEntity;
import com.midadex.sculkandscavenge.particle.ParticleHelpers;
import com.midadex.sculkandscavenge.registry.ModEntities;
import com.midadex.sculkandscavenge.registry.ModParticles;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_4051;
import net.minecraft.class_5134;
import net.minecraft.class_5819;

/**
 * One instance per boss. serverTick must run once per tick, because every timer here counts ticks
 * and is lowered only there.
 */
public final class CombatController {
    /**
     * IDLE picks movement and attacks, ATTACKING plays `current` until its total(), and
     * ADVANCE_SHOOT runs a fixed 30-tick burst.
     */
    private enum State {IDLE, ATTACKING, ADVANCE_SHOOT}

    private final UndertakerEntity boss;
    private final class_5819 random;

    private State state = State.IDLE;
    /**
     * Set only by startAttack and cleared by toIdle. The ATTACKING branches read it, so it must be
     * non-null whenever state is ATTACKING.
     */
    private AttackTimings.AttackDef current;
    /**
     * selectAttack drops this from its options when there is more than one, so an attack repeats
     * back to back only when it is the sole choice.
     */
    private AttackTimings.AttackDef lastAttack;
    private AttackTimings.AttackDef queuedAttack; // a landed heavy shovel hit queues the pistol
    /**
     * Counts ticks since the current attack or burst began. It is reset to 0 on each start and
     * raised before any timing check.
     */
    private int actionTick;
    /**
     * Makes resolveHit run once per attack. It also ends the window in which onHeavyDamage can
     * cancel the attack.
     */
    private boolean hitApplied;
    /**
     * While above zero, maybeStartAttack returns at once. It is set to 12 after a normal finish
     * and to 16 after a cancel.
     */
    private int globalCooldown;
    /**
     * A missing key counts as ready. tickCooldowns floors values at 0 but never removes entries.
     */
    private final Map<AttackTimings.AttackDef, Integer> cooldowns = new HashMap<>();

    // Movement state
    private MovementIntent intent = MovementIntent.NONE;
    /**
     * Always equal to intent after setIntent. chooseIntent reads it as the intent that is just
     * ending.
     */
    private MovementIntent lastIntent = MovementIntent.NONE;
    /**
     * chooseIntent rerolls the intent when this reaches zero. It starts at 0, so the first idle
     * tick with a target picks an intent.
     */
    private int intentTicks;

    // Ticks of ranged pressure after taking ranged damage.
    private static final int RANGED_PRESSURE_TICKS = 200;
    /**
     * Each ranged hit resets this to the full 200 rather than adding to it. While it is positive,
     * any target at 4 blocks or more counts as fleeing, and the pistol gets triple weight.
     */
    private int rangedPressure;

    // Warning escalation: observed -> agitation -> point -> warning shot.
    private static final int WARN_NONE = 0, WARN_WATCH = 1, WARN_AIM = 2, WARN_SHOT = 3;
    /**
     * Range given to the player search in findIntruder.
     */
    private static final int WARN_RADIUS = 12;
    private static final int WATCH_TICKS = 30;     // observation time before agitation
    private static final int WARN_AIM_TICKS = 30;  // time between agitation and point
    private static final int WARN_SHOT_TICKS = 50; // duration of the warning-shot stage
    private static final double WARN_ESCALATE_DIST = 6.0; // an intruder this close skips straight to the point
    /**
     * WATCH and AIM advance on their timers or on proximity. SHOT runs to its end whether or not
     * the intruder stays.
     */
    private int warnStage = WARN_NONE;
    /**
     * Set back to 0 on every stage change, so each stage measures its own duration.
     */
    private int warnTimer;

    // Advance + shoot: walk toward the target while firing.
    private static final int ADVANCE_SHOOT_TICKS = 30;
    private static final int ADVANCE_SHOOT_COOLDOWN = 120;
    /**
     * Set to 120 only when a burst finishes. A burst abandoned for lack of a target leaves it
     * unchanged.
     */
    private int advanceShootCooldown;

    /**
     * True only during a timed attack, not during an advance-shoot burst or the warning sequence.
     */
    public boolean isAttacking() {
        return state == State.ATTACKING;
    }


    /**
     * Takes the boss's own random source, so every roll in this controller draws from it.
     */
    public CombatController(UndertakerEntity boss) {
        this.boss = boss;
        this.random = boss.method_59922();
    }

    /**
     * Called each server tick.
     */
    public void serverTick() {
        // Runs before the target check, so cooldowns and pressure keep falling on ticks without a
        // target too.
        tickCooldowns();

        class_1309 target = boss.method_5968();
        // No target, or one that is no longer alive.
        if (target == null || !target.method_5805()) {
            if (state == State.ATTACKING) {
                // finish current action before disengaging
                if (++actionTick < current.total()) return;
                applyCooldown(current);
                queuedAttack = null;
                toIdle();
                return;
            }
            // The burst stops at once and its 120-tick cooldown is not applied.
            if (state == State.ADVANCE_SHOOT) {
                // the charge is abandoned when there is nothing to shoot
                toIdle();
                return;
            }
            // The warning runs only while idle with no target.
            warningTick();
            return;
        }
        // Gaining a target cancels any warning stage part way and clears the observed player.
        if (warnStage != WARN_NONE) resetWarning();
        // Set true on every tick that has a target; toIdle sets it back to false.
        boss.method_19540(true);

        switch (state) {
            case IDLE -> {
                // Movement updates before selection. An attack that starts this tick then stops
                // the navigation that updateMovement just set.
                updateMovement(target);
                maybeStartAttack(target);
            }
            case ATTACKING -> runActiveAttack(target);
            case ADVANCE_SHOOT -> runAdvanceShoot(target);
        }
    }

    /**
     * True from the first observation until resetWarning, including the shot stage.
     */
    public boolean isWarning() {
        return warnStage != WARN_NONE;
    }

    /**
     * Warning sequence while there is no target: observe a nearby player, agitate, point up,
     * then fire warning shots.
     */
    private void warningTick() {
        // Checked before the intruder search, so the shot stage finishes even if the player walks
        // away.
        if (warnStage == WARN_SHOT) {
            runWarningShot();
            return;
        }
        class_1657 intruder = findIntruder();
        // The player left the radius, so any partial escalation is undone.
        if (intruder == null) {
            if (warnStage != WARN_NONE) resetWarning();
            return;
        }
        // Stops the boss's path and turns it toward the intruder on every warning tick.
        boss.method_5942().method_6340();
        boss.method_5988().method_6226(intruder, 30.0f, 30.0f);
        float dist = boss.method_5739(intruder);
        // Raised before the switch, so on the first observation tick it is raised and then reset
        // to 0.
        warnTimer++;
        switch (warnStage) {
            case WARN_NONE -> {
                // start observing the intruder
                boss.setObservedPlayer(intruder);
                boss.setActionState(UndertakerEntity.ACTION_WATCHING);
                warnStage = WARN_WATCH;
                warnTimer = 0;
            }
            case WARN_WATCH -> {
                // An intruder standing 10 blocks away is watched for 30 ticks. One who steps
                // inside 8 blocks triggers agitation on the next tick.
                if (warnTimer >= WATCH_TICKS || dist < 8.0) {
                    boss.setActionState(UndertakerEntity.ACTION_WARNING);
                    warnStage = WARN_AIM;
                    warnTimer = 0;
                }
            }
            case WARN_AIM -> {
                // A player who holds still at 10 blocks waits about 30 more ticks here. Coming
                // inside 6 blocks cuts this short.
                if (warnTimer >= WARN_AIM_TICKS || dist < WARN_ESCALATE_DIST) {
                    boss.triggerAnim("locomotion", "aim_up_shoot");
                    warnStage = WARN_SHOT;
                    warnTimer = 0;
                }
            }
            // WARN_SHOT never reaches this switch, because it returns earlier.
            default -> {
            }
        }
    }

    /** The point-up warning stage: two harmless shots, then the intruder becomes the target. */
    private void runWarningShot() {
        // The boss holds still for the whole stage. The shots fire even if no intruder is found.
        boss.method_5942().method_6340();
        warnTimer++;
        class_1657 intruder = findIntruder();
        if (intruder != null) boss.method_5988().method_6226(intruder, 30.0f, 30.0f);
        // two shots at fixed ticks of the stage
        if (warnTimer == 6 || warnTimer == 16) fireWarningShot();
        // If the player is still in range at the end, they become the target and serverTick stops
        // calling warningTick. Otherwise the sequence resets and can start over.
        if (warnTimer >= WARN_SHOT_TICKS) {
            if (intruder != null) boss.method_5980(intruder);
            resetWarning();
        }
    }

    private void resetWarning() {
        warnStage = WARN_NONE;
        warnTimer = 0;
        boss.clearObservedPlayer();
        boss.setActionState(UndertakerEntity.ACTION_IDLE);
    }

    /**
     * Nearest player within WARN_RADIUS of the boss's coordinates, or null when none qualifies.
     */
    private class_1657 findIntruder() {
        class_4051 conditions = class_4051.method_36625()
            .method_18418(WARN_RADIUS);
        return boss.method_37908().method_18463(conditions, boss, boss.method_23317(), boss.method_23320(), boss.method_23321());
    }

    /** Harmless shot fired mostly upward, with a muzzle blast. */
    private void fireWarningShot() {
        // Does nothing outside a server level.
        if (!(boss.method_37908() instanceof class_3218 level)) return;
        class_243 eye = boss.method_33571();
        class_243 look = boss.method_5720();
        // Horizontal look is scaled by 0.25 against a vertical 1.0. A look of (1,0,0) gives
        // (0.25,1,0), which normalises to about (0.243,0.970,0), roughly 14 degrees off vertical.
        class_243 up = new class_243(look.field_1352 * 0.25, 1.0, look.field_1350 * 0.25).method_1029();
        UndertakerBullet bullet = new UndertakerBullet(ModEntities.UNDERTAKER_BULLET.get(), boss.method_37908());
        bullet.method_7432(boss);
        // Zero damage makes the shot harmless.
        bullet.setDamage(0.0f);
        bullet.method_5814(eye.field_1352, eye.field_1351, eye.field_1350);
        // Spread of 3.0, wider than the 2.0 used for aimed shots.
        bullet.method_7485(up.field_1352, up.field_1351, up.field_1350, bullet.launchSpeed(), 3.0f);
        boss.method_37908().method_8649(bullet);
        boss.method_5783(class_3417.field_14970, 1.0f, 1.0f);
        // The blast starts half a block along the firing direction from the eye.
        muzzleBlast(level, eye.method_1019(up.method_1021(0.5)), up, 45, 30.0, 0.7, 1.1,
            class_2398.field_11240, class_2398.field_11237, boss.method_59922());
    }

    /** Walks toward the target while firing a short burst. */
    private void startAdvanceShoot() {
        // Unlike startAttack, this does not stop navigation, because runAdvanceShoot paths toward
        // the target on every tick.
        state = State.ADVANCE_SHOOT;
        actionTick = 0;
        boss.method_5728(false);
        boss.setActionState(UndertakerEntity.ACTION_ADVANCE_SHOOT);
    }

    private void runAdvanceShoot(class_1309 target) {
        actionTick++;
        boss.method_5988().method_6226(target, 30.0f, 30.0f);
        // Re-paths toward the target on every tick, so the boss keeps closing in while firing.
        boss.method_5942().method_6335(target, 1.0);
        // two-shot burst
        if (actionTick == 6 || actionTick == 14) firePistolAt(target, AttackTimings.PISTOL.damage());
        // After 30 ticks the burst ends with a 120-tick advance-shoot cooldown and a 12-tick
        // global cooldown.
        if (actionTick >= ADVANCE_SHOOT_TICKS) {
            advanceShootCooldown = ADVANCE_SHOOT_COOLDOWN;
            globalCooldown = 12;
            toIdle();
        }
    }

    /** Large hit: cancels a non-gun attack before it lands and puts it on cooldown. */
    public void onHeavyDamage() {
        // Only a non-pistol attack still in its windup can be cancelled. The cancelled attack
        // still takes its full cooldown, and any queued pistol is dropped.
        if (state == State.ATTACKING && !hitApplied
            && current.kind() != AttackTimings.AttackKind.PISTOL) {
            applyCooldown(current);
            queuedAttack = null;
            globalCooldown = 16;
            toIdle();
        }
    }

    /** Ranged damage: opens a window in which the boss chases the shooter and favours the pistol. */
    public void onRangedDamage() {
        // Restarts the 200-tick window on every ranged hit.
        rangedPressure = RANGED_PRESSURE_TICKS;
    }

    private boolean underRangedPressure() {
        return rangedPressure > 0;
    }

    // ---------------- Selection ----------------

    private void maybeStartAttack(class_1309 target) {
        // Nothing starts while the global cooldown is running.
        if (globalCooldown > 0) return;
        float dist = boss.method_5739(target);

        // advance + shoot at mid range
        if (advanceShootCooldown <= 0 && dist >= 6.0 && dist <= 14.0
            && boss.method_6057(target) && random.method_43057() < 0.6f) {
            startAdvanceShoot();
            return;
        }

        // An attack whose arc does not contain the target starts nothing. Selection runs again
        // next tick with fresh rolls.
        AttackTimings.AttackDef chosen = selectAttack(dist, target);
        if (chosen == null || !frontal(target, chosen.arcCos())) return;
        startAttack(chosen);
    }

    private AttackTimings.AttackDef selectAttack(double dist, class_1309 target) {
        // Builds an equal-weight list. An attack entered more than once is picked more often.
        List<AttackTimings.AttackDef> options = new ArrayList<>(6);

        if (dist <= AttackTimings.HEAVY_SHOVEL.range() && isReady(AttackTimings.HEAVY_SHOVEL))
            options.add(AttackTimings.HEAVY_SHOVEL);
        if (dist <= AttackTimings.JUMP_SMASH.range() && isReady(AttackTimings.JUMP_SMASH) &&
            random.method_43057() < 1.0f)
            options.add(AttackTimings.JUMP_SMASH);
        if (dist <= AttackTimings.SWEEP.range() && isReady(AttackTimings.SWEEP))
            options.add(AttackTimings.SWEEP);
        if (dist <= AttackTimings.BASIC_SHOVEL.range() && isReady(AttackTimings.BASIC_SHOVEL))
            options.add(AttackTimings.BASIC_SHOVEL);
        // ranged bias: duplicate the gun two extra times while the player keeps shooting
        if (dist >= 5.0 && dist <= AttackTimings.PISTOL.range() && isReady(AttackTimings.PISTOL) && boss.method_6057(target)) {
            options.add(AttackTimings.PISTOL);
            if (underRangedPressure()) {
                options.add(AttackTimings.PISTOL);
                options.add(AttackTimings.PISTOL);
            }
        }

        if (options.isEmpty()) return null;
        // remove(Object) drops only the first match. With [SWEEP, PISTOL, PISTOL, PISTOL] and the
        // pistol last used, [SWEEP, PISTOL, PISTOL] remains and the pistol keeps a 2 in 3 chance.
        // If lastAttack is absent, nothing is removed.
        if (options.size() > 1) options.remove(lastAttack); // avoid immediate repetition
        // Uniform pick over the remaining entries.
        return options.get(random.method_43048(options.size()));
    }

    private void startAttack(AttackTimings.AttackDef def) {
        // Also starts the queued pistol straight after a heavy hit, with no global cooldown in
        // between.
        state = State.ATTACKING;
        current = def;
        // Recorded even for a queued pistol, so the pistol is then excluded from the next
        // selection when other options exist.
        lastAttack = def;
        actionTick = 0;
        hitApplied = false;
        // Stops pathing and sprinting so the boss holds still for the attack.
        boss.method_5942().method_6340();
        boss.method_5728(false);

        // The action state is the attack kind's ordinal plus one, so this mapping depends on
        // AttackKind's declaration order.
        boss.setActionState(def.kind().ordinal() + 1);
        // pick a random animation for the attack
        String[] triggers = def.animTriggers();
        // Each attack lists one or more animation triggers, and one is chosen uniformly.
        boss.triggerAnim("locomotion", triggers[random.method_43048(triggers.length)]);
    }

    // ---------------- Attack execution ----------------

    private void runActiveAttack(class_1309 target) {
        // Counts before the checks, so an attack with windup W lands on tick W.
        actionTick++;
        boss.method_5988().method_6226(target, 30.0f, 30.0f);

        // area particles every 10 ticks during the sweep windup
        if (current.kind() == AttackTimings.AttackKind.SWEEP && !hitApplied
            && actionTick % 10 == 1 && boss.method_37908() instanceof class_3218 sweepLevel) {
            ParticleHelpers.flatAround(sweepLevel, boss, ModParticles.AREA.get(),
                (float) current.range(), 1.0F, 0.1F, 0.1F);
        }

        // The hit resolves once, when the windup is reached, even if the target has moved. Each
        // resolver decides whether it connects.
        if (!hitApplied && actionTick >= current.windup()) {
            hitApplied = true;
            resolveHit(current, target);
        }

        // The cooldown begins when the attack fully ends, not when its hit lands. A queued attack
        // starts on this same tick.
        if (actionTick >= current.total()) {
            applyCooldown(current);
            if (queuedAttack != null) {
                AttackTimings.AttackDef next = queuedAttack;
                queuedAttack = null;
                startAttack(next);
            } else {
                globalCooldown = 12;
                toIdle();
            }
        }
    }

    private void resolveHit(AttackTimings.AttackDef def, class_1309 target) {
        // A dead boss resolves nothing, so a heavy attack then queues no pistol.
        if (!boss.method_5805()) return;
        switch (def.kind()) {
            case SHOVEL -> resolveMelee(def, target);
            case HEAVY -> {
                // The pistol is queued only when the melee check actually connected.
                if (resolveMelee(def, target))
                    queuedAttack = AttackTimings.PISTOL; // a landed hit queues the gun
            }
            case SWEEP -> resolveSweep(def);
            // A pistol attack fires one bullet at its windup tick.
            case PISTOL -> resolvePistol(def, target);
        }
    }

    private boolean resolveMelee(AttackTimings.AttackDef def, class_1309 target) {
        // A missing or dead target counts as a miss.
        if (target == null || !target.method_5805()) return false;
        // Reach is the attack range plus half the target's width, with one more block of slack on
        // the next line. For range 3 and width 0.6, the hit lands up to 4.3 blocks away.
        double reach = def.range() + target.method_17681() * 0.5F;
        // The target must also still be inside the frontal arc when the hit lands, so sidestepping
        // late avoids it.
        if (boss.method_5739(target) > reach + 1.0 || !frontal(target, def.arcCos())) return false;
        boss.method_43077(class_3417.field_14706);
        class_1282 src = boss.method_48923().method_48812(boss);
        // The jump smash deals armor-piercing damage using the config pierce value and adds an
        // 80-tick effect.
        if (def == AttackTimings.JUMP_SMASH) {
            // pierces armor by temporarily reducing it for the hit
            hurtPiercing(target, src, scaledDamage(def.damage()), signaturePierce());
            target.method_6092(new class_1293(class_1294.field_5920, 80, 0));
        } else {
            // Other melee attacks deal plain scaled damage. The heavy shovel adds a 100-tick
            // effect.
            target.method_5643(src, scaledDamage(def.damage()));
            if (def == AttackTimings.HEAVY_SHOVEL)
                target.method_6092(new class_1293(class_1294.field_5899, 100, 0));
        }
        // Knockback comes after damage and effects.
        applyKnockback(target, def.knockback());
        return true;
    }

    /**
     * Damages every living entity except the boss that is within range plus half its width and
     * inside the arc. The particles and sound play even when nothing is hit.
     */
    private void resolveSweep(AttackTimings.AttackDef def) {
        // shockwave particles on impact
        if (boss.method_37908() instanceof class_3218 sweepLevel) {
            ParticleHelpers.flatAround(sweepLevel, boss, ModParticles.SWIRL.get(),
                (float) def.range(), 1.0F, 1.0F, 1.0F);
        }
        // The inflated box is only a rough pre-filter. The predicate below does the exact distance
        // and arc checks.
        class_238 box = boss.method_5829().method_1014(def.range());
        List<class_1309> hit = boss.method_37908().method_8390(class_1309.class, box,
            e -> e != boss && e.method_5805()
                && boss.method_5739(e) <= def.range() + e.method_17681() * 0.5F
                && frontal(e, def.arcCos()));
        boss.method_43077(class_3417.field_14706);
        // Each entity hit gets damage, knockback, disruption of item use, and two timed effects.
        for (class_1309 e : hit) {
            e.method_5643(boss.method_48923().method_48812(boss), scaledDamage(def.damage()));
            applyKnockback(e, def.knockback());
            disrupt(e);
            e.method_6092(new class_1293(class_1294.field_5909, 60, 1));
            e.method_6092(new class_1293(class_1294.field_5911, 100, 0));
        }
    }

    private void resolvePistol(AttackTimings.AttackDef def, class_1309 target) {
        firePistolAt(target, def.damage());
    }

    // ---------------- Pistol visuals ----------------

    private void firePistolAt(class_1309 target, float damage) {
        // Does nothing outside a server level.
        if (!(boss.method_37908() instanceof class_3218 level)) return;
        UndertakerBullet bullet = new UndertakerBullet(ModEntities.UNDERTAKER_BULLET.get(), boss.method_37908());
        bullet.method_7432(boss);
        // Both real pistol paths apply the attribute scaling and the configured armor pierce to
        // the bullet.
        bullet.setDamage(scaledDamage(damage));
        bullet.setArmorPierce(signaturePierce());
        class_243 eye = boss.method_33571();
        // Spawns 0.1 below the eye point.
        bullet.method_5814(eye.field_1352, eye.field_1351 - 0.1, eye.field_1350);
        // Aims from the bullet's spawn point at the target's eye point, with a spread of 2.0.
        class_243 aim = target.method_33571().method_1020(bullet.method_19538());
        bullet.method_7485(aim.field_1352, aim.field_1351, aim.field_1350, bullet.launchSpeed(), 2.0f);
        boss.method_37908().method_8649(bullet);
        boss.method_5783(class_3417.field_14970, 1.0f, 1.0f);
        // directional gunfire particles along the look direction
        muzzleBlast(level, eye.method_1019(boss.method_5720().method_1021(0.5)), boss.method_5720(), 55,
            35.0, 0.7, 1.3, class_2398.field_11240, class_2398.field_11237, boss.method_59922());
    }

    /**
     * Directional gunfire particles: a cone of flame and smoke particles thrown forward
     * along the gun axis.
     */
    public static void muzzleBlast(class_3218 level, class_243 origin, class_243 direction, int count,
                                   double coneDegrees, double speed, double lengthSpread,
                                   class_2394 flame,
                                   class_2394 smoke,
                                   class_5819 random) {
        // The direction is normalised, so callers may pass a vector of any length.
        class_243 axis = direction.method_1029();
        for (int i = 0; i < count; i++) {
            // random direction inside the cone around the gun axis
            class_243 velocity = coneDirection(axis, coneDegrees, random)
                .method_1021(speed * (0.6 + random.method_43058() * 0.7));
            // spawn points scattered along the axis
            class_243 pos = origin.method_1019(axis.method_1021(random.method_43058() * lengthSpread));
            // Each particle is flame or smoke on a coin flip.
            var particle = random.method_43056() ? flame : smoke;
            level.method_14199(particle, pos.field_1352, pos.field_1351, pos.field_1350, 0,
                velocity.field_1352, velocity.field_1351, velocity.field_1350, 1.0);
        }
    }

    private static class_243 coneDirection(class_243 axis, double coneDegrees, class_5819 random) {
        // Half the cone angle: a 30-degree cone gives at most 15 degrees off the axis.
        double maxAngle = Math.toRadians(coneDegrees) / 2.0;
        // The square root spreads directions evenly across the cone's opening instead of bunching
        // them near the axis.
        double phi = maxAngle * Math.sqrt(random.method_43058());
        double theta = random.method_43058() * Math.PI * 2.0;
        // Picks a reference vector that is not nearly parallel to the axis, so the cross product
        // below does not collapse. A near-vertical axis uses x.
        class_243 reference = Math.abs(axis.field_1351) < 0.99 ? new class_243(0, 1, 0) : new class_243(1, 0, 0);
        // u and v form a unit basis perpendicular to the axis.
        class_243 u = axis.method_1036(reference).method_1029();
        class_243 v = axis.method_1036(u).method_1029();
        // Tilts the axis by phi toward the angle theta around it. The result is a unit vector at
        // most maxAngle off the axis.
        return axis.method_1021(Math.cos(phi))
            .method_1019(u.method_1021(Math.sin(phi) * Math.cos(theta)))
            .method_1019(v.method_1021(Math.sin(phi) * Math.sin(theta)))
            .method_1029();
    }

    /**
     * Scales a base damage value by the boss's attack damage attribute relative to 8.
     */
    private float scaledDamage(float base) {
        // With an attribute equal to BASE_ATTACK_DAMAGE the base is unchanged. At twice that, a
        // base of 10 becomes 20.
        return base * (float) (boss.method_45325(class_5134.field_23721) / UndertakerEntity.BASE_ATTACK_DAMAGE);
    }

    /** Armor pierce value, read from config. */
    public static float signaturePierce() {
        // Read on every call, so config changes affect later shots and smashes.
        return SculkAndScavengeConfig.undertaker().signatureArmorPierce;
    }

    /**
     * Deals damage while temporarily reducing the target's armor.
     */
    private static final class_2960 ARMOR_PIERCE_ID =
        class_2960.method_60655("sculk_and_scavenge", "armor_pierce");

    /**
     * Adds a -pierce armor modifier under one fixed id, deals the damage, then removes the
     * modifier by that id. The reduction therefore covers only this damage call.
     */
    public static void hurtPiercing(class_1309 target, class_1282 source, float amount, float pierce) {
        var armor = target.method_5996(class_5134.field_23724);
        // Nothing is added or removed when the target has no armor attribute or pierce is zero or
        // negative; the damage is still dealt.
        boolean applied = armor != null && pierce > 0;
        if (applied) {
            armor.method_26835(new class_1322(
                ARMOR_PIERCE_ID, -pierce, class_1322.class_1323.field_6331));
        }
        target.method_5643(source, amount);
        if (applied) armor.method_6200(ARMOR_PIERCE_ID);
    }

    /** Interrupts the target's item use; players get a short cooldown on that item. */
    private void disrupt(class_1309 target) {
        // Only a target that is currently using an item is affected.
        if (target.method_6115()) {
            // Kept from before the use is stopped, so the player's cooldown can name that item.
            class_1799 using = target.method_6030();
            target.method_6021();
            if (target instanceof class_1657 player && !using.method_7960()) {
                // Only players get the 20-tick cooldown, and only for a non-empty item.
                player.method_7357().method_7906(using.method_7909(), 20);
            }
        }
    }

    private void applyKnockback(class_1309 target, double strength) {
        // A zero or negative strength skips knockback.
        if (strength <= 0.0) return;
        // The horizontal offset from the target to the boss is passed as the direction.
        target.method_6005(strength, boss.method_23317() - target.method_23317(), boss.method_23321() - target.method_23321());
    }

    // ---------------- State helpers ----------------

    private void toIdle() {
        // Leaves globalCooldown alone; each caller sets its own.
        state = State.IDLE;
        boss.method_19540(false);
        boss.method_5728(false);
        current = null;
        boss.setActionState(UndertakerEntity.ACTION_IDLE);
    }

    // ---------------- Movement ----------------

    private void updateMovement(class_1309 target) {
        boss.method_5988().method_6226(target, 30.0f, 30.0f);

        // A fleeing target overrides the intent rhythm. intentTicks is set to 10, so normal choice
        // resumes about 10 ticks after the flight ends.
        if (isTargetFleeing(target)) {
            // sprint after the target the moment it flees, ignoring the normal rhythm
            boss.method_5728(true);
            setIntent(MovementIntent.ADVANCE);
            intentTicks = 10;
            boss.method_5942().method_6335(target, 1.0);
            return;
        }
        // Sprinting is on only while chasing a fleeing target.
        boss.method_5728(false);

        // Decremented before the check, so a value of 1 rerolls on this tick.
        if (--intentTicks <= 0) chooseIntent(target);

        switch (intent) {
            case ADVANCE -> boss.method_5942().method_6335(target, 1.0);
            case RETREAT -> moveAway(target);
            // Left and right differ only in the sign of the perpendicular offset inside strafe.
            case STRAFE_LEFT -> strafe(target, 1);
            case STRAFE_RIGHT -> strafe(target, -1);
            default -> {
            }
        }

        // never leave the boss standing still far from the target
        if (boss.method_5942().method_6357() && intent != MovementIntent.ADVANCE
            && boss.method_5739(target) > 3.5f) {
            boss.method_5942().method_6335(target, 1.0);
        }
    }

    private void chooseIntent(class_1309 target) {
        // Each intent lasts 20 to 39 ticks.
        intentTicks = 20 + random.method_43048(20);
        float dist = boss.method_5739(target);

        // Beyond 8 blocks the boss always advances; within 2.5 it always strafes.
        if (dist > 8.0f) {
            setIntent(MovementIntent.ADVANCE);
            return;
        }
        if (dist < 2.5f) {
            setIntent(randomStrafe());
            return;
        }

        // Between those distances: 0 to 4 strafe (50%), 5 to 7 advance (30%), 8 to 9 retreat
        // (20%).
        int roll = random.method_43048(10);
        MovementIntent next;
        if (roll < 5) next = randomStrafe();
        else if (roll < 8) next = MovementIntent.ADVANCE;
        else next = MovementIntent.RETREAT;

        // avoid advance/retreat spamming
        if (next == lastIntent && (next == MovementIntent.ADVANCE || next == MovementIntent.RETREAT))
            next = randomStrafe();
        setIntent(next);
    }

    private void setIntent(MovementIntent next) {
        intent = next;
        lastIntent = next;
    }

    private MovementIntent randomStrafe() {
        return random.method_43056() ? MovementIntent.STRAFE_LEFT : MovementIntent.STRAFE_RIGHT;
    }

    private boolean isTargetFleeing(class_1309 target) {
        // Under 4 blocks the target is never fleeing, even under ranged pressure.
        if (boss.method_5739(target) < 4.0f) return false; // close enough, not fleeing
        if (underRangedPressure()) return true; // chasing a ranged shooter at any distance
        // Beyond 12 blocks it always counts as fleeing.
        if (boss.method_5739(target) > 12.0f) return true;
        class_243 toTarget = flatten(target.method_19538().method_1020(boss.method_19538()));
        class_243 targetVel = flatten(target.method_18798());
        // Near-zero horizontal offset or movement counts as not fleeing, which avoids normalising
        // a zero vector.
        if (toTarget.method_1027() < 1.0E-4 || targetVel.method_1027() < 1.0E-4) return false;
        // target velocity pointing the same way as this vector => moving away
        return targetVel.method_1029().method_1026(toTarget.method_1029()) > 0.35;
    }

    private void strafe(class_1309 target, int sign) {
        // Horizontal direction from the target to the boss.
        class_243 out = flatten(boss.method_19538().method_1020(target.method_19538()));
        // The boss and target are at the same spot, so there is no direction to strafe from.
        if (out.method_1027() < 1.0E-3) return;
        out = out.method_1029();
        // Turns (x,z) into (-z,x), a quarter turn in the horizontal plane. The sign picks the
        // side.
        class_243 perp = new class_243(-out.field_1350, 0, out.field_1352).method_1021(sign);
        // The orbit radius stays between 3 and 6. Ten blocks out along (1,0,0) with sign 1, the
        // destination is the target plus (6,0,2.5).
        float radius = class_3532.method_15363(boss.method_5739(target), 3.0f, 6.0f);
        class_243 dest = target.method_19538().method_1019(out.method_1021(radius)).method_1019(perp.method_1021(2.5));
        boss.method_5942().method_6337(dest.field_1352, dest.field_1351, dest.field_1350, 1.0);
    }

    private void moveAway(class_1309 target) {
        class_243 away = flatten(boss.method_19538().method_1020(target.method_19538()));
        if (away.method_1027() < 1.0E-3) return;
        // Heads 6 blocks further out from the boss's current position, directly away from the
        // target.
        class_243 dest = boss.method_19538().method_1019(away.method_1029().method_1021(6.0));
        boss.method_5942().method_6337(dest.field_1352, dest.field_1351, dest.field_1350, 1.0);
    }

    // ---------------- Shared checks ----------------

    private boolean frontal(class_1309 target, double arcCos) {
        // Compares horizontal look with the horizontal direction to the target. With arcCos 0.5,
        // targets within 60 degrees pass.
        class_243 look = flatten(boss.method_5720());
        class_243 to = flatten(target.method_19538().method_1020(boss.method_19538()));
        // A degenerate vector, such as a target directly above, counts as frontal.
        if (look.method_1027() < 1.0E-4 || to.method_1027() < 1.0E-4) return true;
        return look.method_1029().method_1026(to.method_1029()) >= arcCos;
    }

    private boolean isReady(AttackTimings.AttackDef def) {
        return cooldowns.getOrDefault(def, 0) <= 0;
    }

    private void applyCooldown(AttackTimings.AttackDef def) {
        // Replaces any remaining time instead of adding to it.
        cooldowns.put(def, def.cooldown());
    }

    private void tickCooldowns() {
        if (globalCooldown > 0) globalCooldown--;
        if (rangedPressure > 0) rangedPressure--;
        if (advanceShootCooldown > 0) advanceShootCooldown--;
        // Every entry drops by one and stops at zero.
        cooldowns.replaceAll((def, ticks) -> ticks > 0 ? ticks - 1 : 0);
    }

    private static class_243 flatten(class_243 v) {
        // Drops the vertical part without normalising.
        return new class_243(v.field_1352, 0, v.field_1350);
    }
}
