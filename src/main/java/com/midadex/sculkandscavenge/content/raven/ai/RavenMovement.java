package com.midadex.sculkandscavenge.content.raven.ai;

import com.midadex.sculkandscavenge.content.raven.entity.SculkenRavenEntity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1309;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5819;

/**
 * Server-side movement state machine for the Sculken Raven.
 *
 * <p>Every state commits to MOVEMENT only (velocity). Attack effects are delegated to the
 * raven's callbacks: onPeckContact(), onStompImpact(), onDiveImpact() and onFlybyDropPoint().
 *
 * <p>All decision methods run ONLY when the raven is at rest (state == HOVERING
 * or GROUNDED). No decision preempts an in-flight moving state.
 */
public final class RavenMovement {

    // ── Takeoff ──────────────────────────────────────────────────────────────
    private static final int RISE_TICKS = 12;
    private static final double RISE_SPEED = 0.55;
    private static final double HOVER_HEIGHT = 6.0;

    private static final int DIRECTIONAL_TICKS = 10;
    private static final double DIR_UP = 0.50;
    private static final double DIR_SPEED = 0.9;

    private static final int VERTICAL_TICKS = 10;
    private static final double VERT_SPEED = 0.70;
    private static final int FORWARD_TICKS = 14;
    private static final double FORWARD_SPEED = 0.9;
    private static final double FORWARD_LIFT = 0.05;

    // ── Hover ─────────────────────────────────────────────────────────────────
    private static final double HOVER_GAIN = 0.12;
    private static final double HOVER_MAX = 0.28;
    private static final double HOVER_DAMP = 0.70;
    private static final double HOVER_TOL = 0.5;

    // ── Moves ───────────────────────────────
    private static final int REPOSITION_MAX_TICKS = 60;
    private static final double REPOSITION_SPEED = 0.45;
    private static final double ARRIVE_TOL = 1.2;

    private static final int GAP_CLOSE_MAX_TICKS = 90;
    private static final double GAP_CLOSE_SPEED = 1.1;

    private static final int LAND_APPROACH_MAX_TICKS = 50;
    private static final double LAND_APPROACH_HEIGHT = 4.0;
    private static final int LANDING_MAX_TICKS = 40;
    private static final double LANDING_SPEED = 0.35;

    private static final int DIVE_WINDUP_TICKS = 12;
    private static final double DIVE_SPEED = 1.25;
    private static final double DIVE_CORRECTION = 0.12;

    private static final int FLYBY_MAX_TICKS = 70;
    private static final double FLYBY_SPEED = 0.8;
    private static final double FLYBY_EXIT_DIST = 8.0;
    private static final double FLYBY_ALT = 4.0;
    private static final double CARPET_START_DIST = 10.0;
    private static final int CARPET_COUNT = 6;
    private static final int CARPET_INTERVAL = 6;
    private static final int STAGGER_TICKS = 40;

    private static final int PECK_TICKS = 18;
    private static final int PECK_CONTACT_TICK = 14;
    private static final double PECK_SPEED = 0.26;
    private static final int STOMP_TICKS = 26;
    private static final int STOMP_FRAME_TICK = 18;
    private static final double STOMP_SPEED = 0.13;

    private static final float YAW_TURN_SPEED = 20.0F;

    // ── Distance bands ─────────────────────────────────────────────────────────
    private static final double FAR_DIST = 18.0;
    private static final double TOO_CLOSE_DIST = 4.5;

    private static final int CANDIDATES = 8;
    private static final double RING_MIN = 5.0;
    private static final double RING_MAX = 9.0;
    private static final double ALT_MIN = 3.0;
    private static final double ALT_MAX = 6.0;
    private static final double MIN_ALTITUDE = 3.0;
    private static final double LAND_RING_MIN = 4.0;
    private static final double LAND_RING_MAX = 8.0;

    /** Ticks the raven sits at a decision hub before it is allowed to act. */
    private static final int HUB_SETTLE = 6;
    /** A takeoff or landing may only fire after this many in-posture actions. */
    private static final int MIN_ACTIONS_BEFORE_SWITCH = 2;
    /** AND at least this many ticks since the posture last changed. */
    private static final int MIN_POSTURE_TICKS = 40;

    private final SculkenRavenEntity raven;
    private final class_5819 random;

    private int ticks;
    private double originY;
    private class_243 committedVelocity = class_243.field_1353;
    private class_243 committedDest;
    private class_243 hoverTarget = class_243.field_1353;
    private class_243 diveTarget = class_243.field_1353;
    private class_243 flybyExit = class_243.field_1353;
    private int flybyBombs;
    private boolean flybyBombing;

    /** Move to chain after a takeoff completes instead of hovering in place. */
    private MoveState postTakeoff;

    /** In-posture actions since the last takeoff/landing. */
    private int actionsInPosture;
    /** Ticks since the last takeoff/landing. */
    private int ticksSincePostureChange;
    /** Last chosen action, for the anti-repeat discount. */
    private MoveState lastAction;
    /** Set when the last airborne decision found no usable action. */
    private boolean lastDestFailed;

    public RavenMovement(SculkenRavenEntity raven) {
        this.raven = raven;
        this.random = raven.method_59922();
    }

    // ── Public control surface ──────────────────

    public boolean isGrounded() {
        return this.raven.getMoveState() == MoveState.GROUNDED;
    }

    public boolean isAirborne() {
        return this.raven.getMoveState().isAirborne();
    }

    /** TAKEOFF_RISE when grounded and idle; no-op otherwise. */
    public void requestSimpleTakeoff() {
        if (!this.isGrounded()) return;
        this.originY = this.raven.method_23318();
        this.committedDest = null;
        this.postTakeoff = null;
        this.enter(MoveState.TAKEOFF_RISE);
    }

    /**
     * Grounded directional takeoff: launch horizontally (and upward) in the given direction. Optionally
     * chains to a committed gap-close to {@code destOrNull}. No-op when not grounded.
     */
    public void requestDirectionalLaunch(class_243 horizontalDir, class_243 destOrNull) {
        if (!this.isGrounded()) return;
        class_243 flat = flatten(horizontalDir);
        // A near-zero direction falls back to the facing, so normalising never divides by zero.
        class_243 dir = flat.method_1027() < 1.0E-4 ? this.forward() : flat.method_1029();
        this.committedVelocity = new class_243(dir.field_1352 * DIR_SPEED, DIR_UP, dir.field_1350 * DIR_SPEED);
        this.committedDest = destOrNull;
        this.postTakeoff = destOrNull != null ? MoveState.FLY_GAP_CLOSE : null;
        this.enter(MoveState.TAKEOFF_DIRECTIONAL);
    }

    /**
     * Grounded vertical takeoff: rise, then translate forward, then chain to a committed
     * gap-close to {@code destOrNull}. No-op when not grounded.
     */
    public void requestVerticalLaunch(class_243 forwardDir, class_243 destOrNull) {
        if (!this.isGrounded()) return;
        class_243 flat = flatten(forwardDir);
        this.committedVelocity = flat.method_1027() < 1.0E-4 ? this.forward() : flat.method_1029();
        this.committedDest = destOrNull;
        this.postTakeoff = destOrNull != null ? MoveState.FLY_GAP_CLOSE : null;
        this.originY = this.raven.method_23318();      // VERTICAL rises from HERE
        this.enter(MoveState.TAKEOFF_VERTICAL);
    }

    // ── Public control surface: airborne moves ─────────────────────

    /** REPOSITION to the given spot; honoured only from HOVERING. */
    public void requestReposition(class_243 dest) {
        if (this.raven.getMoveState() != MoveState.HOVERING) return;
        this.committedDest = dest;
        this.enter(MoveState.REPOSITIONING);
    }

    /** Commit a LAND_APPROACH to the ground directly below the raven. */
    public void requestLanding() {
        MoveState state = this.raven.getMoveState();
        // REPOSITIONING is also accepted, so a reposition can be cut short. Landing goes to the
        // column below, not to a searched spot.
        if (state != MoveState.HOVERING && state != MoveState.REPOSITIONING) return;
        this.beginLanding(this.groundBelow(this.raven.method_19538()));
    }

    /** Commit a DIVE_WINDUP toward the given ground point; honoured only from HOVERING. */
    public void requestDive(class_243 groundTarget) {
        if (this.raven.getMoveState() != MoveState.HOVERING) return;
        this.startDiveWindup(groundTarget);
    }

    /** Cancel any move and re-anchor a hover at the current position. */
    public void resumeHover() {
        this.beginHoverHere();
    }

    public void startCrash() {
        MoveState state = this.raven.getMoveState();
        if (state.isAirborne() && state != MoveState.CRASHING) {
            this.enter(MoveState.CRASHING);
        }
    }

    // ── Tick driver ──────────────────────────────────────────────────

    public void serverTick() {
        this.ticks++;
        this.ticksSincePostureChange++;
        // The flap sound plays once every 20 ticks of the entity's age while airborne.
        if (this.raven.movement().isAirborne() && this.raven.field_6012 % 20 == 0) {
            this.raven.method_43077(class_3417.field_14550);
        }
        class_1309 target = this.validTarget();
        switch (this.raven.getMoveState()) {
            case GROUNDED -> this.tickGroundedHub(target);
            case ADVANCE_PECK -> this.tickPeck(target);
            case STOMP_ADVANCE -> this.tickStomp(target);

            case TAKEOFF_RISE -> this.tickRise();
            case TAKEOFF_DIRECTIONAL -> this.tickDirectional();
            case TAKEOFF_VERTICAL -> this.tickVertical();
            case TAKEOFF_FORWARD -> this.tickForward();

            case HOVERING -> this.tickHoverHub(target);
            case FLY_GAP_CLOSE -> this.tickGapClose();
            case REPOSITIONING -> this.tickReposition();
            case DIVE_WINDUP -> this.tickDiveWindup(target);
            case DIVING -> this.tickDive();
            case FLYBY_BOMB -> this.tickFlyby(target);
            case LAND_APPROACH -> this.tickLandApproach();

            case LANDING -> this.tickLanding();
            case CRASHING -> this.tickCrash();
            case GROUNDED_STAGGER -> this.tickStagger();
            default -> {
            }
        }
    }

    private class_1309 validTarget() {
        class_1309 target = this.raven.method_5968();
        // A dead or absent target counts as null, so the hubs stand idle and the move states keep
        // their committed velocity.
        return target != null && target.method_5805() ? target : null;
    }

    /* ───────────────── RESTING HUBS ───────────────── */

    /** GROUNDED: stand facing the target after an ended move. */
    private void tickGroundedHub(class_1309 target) {
        if (target == null) return;
        this.faceTarget(target);
        // HUB_SETTLE counts from entering the hub state, so every ended move rests 6 ticks before
        // the next decision.
        if (this.ticks >= HUB_SETTLE) this.decide(target);
    }

    /** HOVERING: main decision loop. {@link #holdHover()} runs every tick first. */
    private void tickHoverHub(class_1309 target) {
        // The hover is held even with no target, so an idle raven stays anchored.
        this.holdHover();
        if (target == null) return;
        this.faceTarget(target);
        if (this.ticks >= HUB_SETTLE) this.decide(target);
    }

    /* ───────────────── DECISIONS (ONLY AT RESTING HUBS) ───────────────── */

    /** Distance band + posture dispatch. */
    private void decide(class_1309 target) {
        Band band = this.classify(target);

        if (band == Band.FAR) {
            if (this.isAirborne()) {
                this.startGapCloseToward(target);
            } else {
                this.takeoffThenGapClose(target);
            }
            return; // far override
        }

        if (this.isAirborne()) {
            // A landing gets its own gate before the other airborne actions.
            if (this.considerLanding(target)) return;
            this.chooseAirborneAction(target, band);
        } else {
            // Mirror: with room to position the raven may rise; otherwise it attacks from the ground.
            if (this.considerTakeoff(target, band)) return;
            this.chooseGroundedAction(target, band);
        }
    }

    private enum Band {TOO_CLOSE, COMBAT_RANGE, FAR}

    private Band classify(class_1309 target) {
        double d = this.horizontalDistance(target);
        if (d > FAR_DIST) return Band.FAR;
        return d < TOO_CLOSE_DIST ? Band.TOO_CLOSE : Band.COMBAT_RANGE;
    }

    /** The switch cooldown: in-posture actions AND ticks must both be served. */
    private boolean readyToSwitchPosture() {
        return this.actionsInPosture >= MIN_ACTIONS_BEFORE_SWITCH
                && this.ticksSincePostureChange >= MIN_POSTURE_TICKS;
    }

    /** Chance to switch posture when the cooldown allows; rises with each in-posture action. */
    private double switchChance(Band band, boolean takingOff) {
        // With MIN_ACTIONS_BEFORE_SWITCH = 2 the chance is 0.25 at 2 actions, 0.50 at 3 and 0.75
        // at 4, and reaches 1.0 or more at 5 actions, when the switch always fires. TOO_CLOSE
        // takeoffs add 0.30, for example 0.55 at 2 actions.
        double c = 0.25 * (this.actionsInPosture - MIN_ACTIONS_BEFORE_SWITCH + 1);
        if (takingOff && band == Band.TOO_CLOSE) c += 0.30; // too close: more eager to take off
        return c;
    }

    /**
     * A grounded raven may take off. Requires a free airborne spot — no room means no takeoff.
     */
    private boolean considerTakeoff(class_1309 target, Band band) {
        if (!this.readyToSwitchPosture()) return false;
        class_243 dest = this.findAirborneDest(target);
        if (dest == null) return false;
        // The roll comes after the destination search, so a grounded raven with no free air spot
        // never takes off, whatever the chance.
        if (this.random.method_43057() >= this.switchChance(band, true)) return false;
        this.beginTakeoff(target, band, dest);
        return true;
    }

    /** An airborne raven with a free ground spot near the target may land there. */
    private boolean considerLanding(class_1309 target) {
        if (!this.readyToSwitchPosture()) return false;
        class_243 spot = this.findLandingSpot(target);
        if (spot == null) return false;
        if (this.random.method_43057() >= this.switchChance(Band.COMBAT_RANGE, false)) return false;
        this.beginLanding(spot);
        return true;
    }

    /** GROUNDED: peck or stomp-advance toward the target. */
    private void chooseGroundedAction(class_1309 target, Band band) {
        Map<MoveState, Double> weights = new LinkedHashMap<>();
        // TOO_CLOSE favours the stomp 5.0 to 1.5; in combat range the peck leads 3.0 to 2.0.
        weights.put(MoveState.ADVANCE_PECK, band == Band.TOO_CLOSE ? 1.5 : 3.0);
        weights.put(MoveState.STOMP_ADVANCE, band == Band.TOO_CLOSE ? 5.0 : 2.0);
        this.antiRepeat(weights);

        MoveState pick = this.pickWeighted(weights);
        if (pick == MoveState.STOMP_ADVANCE) {
            this.startAction(MoveState.STOMP_ADVANCE, () -> this.enterStomp(target));
        } else {
            this.startAction(MoveState.ADVANCE_PECK, () -> this.enterPeck(target));
        }
    }

    /* ───────────────── GROUND MOVE STATES ───────────────── */

    /** Walk at the target at peck speed; contact fires at the peck tick. */
    private void enterPeck(class_1309 target) {
        this.committedVelocity = this.toward(target, PECK_SPEED);
        this.enter(MoveState.ADVANCE_PECK);
    }

    private void enterStomp(class_1309 target) {
        this.committedVelocity = this.toward(target, STOMP_SPEED);
        this.enter(MoveState.STOMP_ADVANCE);
    }

    private void tickPeck(class_1309 target) {
        this.groundAdvance(target);
        // Contact fires once, on tick 14 of 18, while the advance continues to the end.
        if (this.ticks == PECK_CONTACT_TICK) this.raven.onPeckContact();
        if (this.ticks >= PECK_TICKS) this.enter(MoveState.GROUNDED);
    }

    private void tickStomp(class_1309 target) {
        this.groundAdvance(target);
        if (this.ticks == STOMP_FRAME_TICK) this.raven.onStompImpact();
        if (this.ticks >= STOMP_TICKS) this.enter(MoveState.GROUNDED);
    }

    private void groundAdvance(class_1309 target) {
        if (target != null) this.faceTarget(target);
        class_243 d = this.raven.method_18798();
        this.raven.method_18800(this.committedVelocity.field_1352, d.field_1351, this.committedVelocity.field_1350);
    }

    /* ───────────────── TAKEOFFS ───────────────── */

    /**
     * GROUNDED takeoff: when too close, launch directionally away from the target and hover;
     * otherwise rise OR launch vertically (50/50), then straight into a committed gap-close.
     */
    private void beginTakeoff(class_1309 target, Band band, class_243 dest) {
        this.originY = this.raven.method_23318();
        if (band == Band.TOO_CLOSE) {
            class_243 away = flatten(this.raven.method_19538().method_1020(target.method_19538()));
            class_243 dir = away.method_1027() < 1.0E-4 ? this.forward() : away.method_1029();
            // DIR_UP is applied unscaled: 0.5 block/tick rising with 0.9 block/tick horizontal,
            // held for 10 ticks.
            this.committedVelocity = new class_243(dir.field_1352 * DIR_SPEED, DIR_UP, dir.field_1350 * DIR_SPEED);
            this.committedDest = null;             // DIRECTIONAL launches free
            this.postTakeoff = null;
            this.enter(MoveState.TAKEOFF_DIRECTIONAL);
        } else {
            // Rise and vertical launches keep the facing direction as a unit vector in
            // committedVelocity; TAKEOFF_FORWARD scales it later (tickVertical). TAKEOFF_RISE
            // ignores it.
            this.committedVelocity = this.forward();
            this.committedDest = dest;             // chains the gap-close target
            this.postTakeoff = MoveState.FLY_GAP_CLOSE;
            this.enter(this.random.method_43056()
                    ? MoveState.TAKEOFF_RISE
                    : MoveState.TAKEOFF_VERTICAL);
        }
    }

    /** Upward-Takeoff helper: leave the ground to close a far gap (FAR grounded override). */
    private void takeoffThenGapClose(class_1309 target) {
        class_243 dest = this.findAirborneDest(target);
        if (dest == null) {
            // With no air spot the FAR override falls back to a ground attack, scored as
            // COMBAT_RANGE weights even though the target is far.
            this.chooseGroundedAction(target, Band.COMBAT_RANGE); // cannot rise — attack from here
            return;
        }
        this.originY = this.raven.method_23318();
        this.committedVelocity = this.forward();
        this.committedDest = dest;
        this.postTakeoff = MoveState.FLY_GAP_CLOSE;
        this.enter(MoveState.TAKEOFF_VERTICAL);
    }

    /** RISE: straight up to HOVER_HEIGHT (0.55 block/tick), then continue or hover. */
    private void tickRise() {
        this.raven.method_18800(0.0, RISE_SPEED, 0.0);
        // Whichever comes first ends the rise: 12 ticks at 0.55 is at most about 6.6 blocks, so
        // the HOVER_HEIGHT of 6 blocks above originY usually ends it on the 11th tick unless the
        // rise is blocked.
        if (this.ticks >= RISE_TICKS || this.raven.method_23318() >= this.originY + HOVER_HEIGHT) {
            this.enterPostTakeoff();
        }
    }

    /** DIRECTIONAL: the committed launch direction + upward. */
    private void tickDirectional() {
        this.raven.method_18799(this.committedVelocity);
        if (this.ticks >= DIRECTIONAL_TICKS) this.enterPostTakeoff();
    }

    /** VERTICAL: rise up to HOVER_HEIGHT, then translate forward. */
    private void tickVertical() {
        this.raven.method_18800(0.0, VERT_SPEED, 0.0);
        // At 0.70 block/tick the 6-block height is reached in about 9 ticks, just before the
        // 10-tick cap.
        if (this.ticks >= VERTICAL_TICKS || this.raven.method_23318() >= this.originY + HOVER_HEIGHT) {
            class_243 f = this.committedVelocity;
            // enter() runs before the velocity is overwritten; f was captured first so the forward
            // direction survives. enter() does not touch committedVelocity.
            this.enter(MoveState.TAKEOFF_FORWARD);
            // Example: a facing of (0, 0, 1) gives (0, 0.05, 0.9), a flat forward glide of 0.9
            // block/tick with slight lift for FORWARD_TICKS.
            this.committedVelocity = new class_243(f.field_1352 * FORWARD_SPEED, FORWARD_LIFT, f.field_1350 * FORWARD_SPEED);
        }
    }

    /** FORWARD: flat translate with a slight lift. */
    private void tickForward() {
        this.raven.method_18799(this.committedVelocity);
        if (this.ticks >= FORWARD_TICKS) this.enterPostTakeoff();
    }

    /** Continue into any chained move, else hover in place. */
    private void enterPostTakeoff() {
        // Both fields must be set to chain. A chained FLY_GAP_CLOSE with a null destination would
        // fail in arriveFlight, so otherwise the raven just hovers.
        if (this.postTakeoff != null && this.committedDest != null) {
            MoveState next = this.postTakeoff;
            this.postTakeoff = null;
            this.enter(next);
        } else {
            this.beginHoverHere();
        }
    }

    /* ───────────────── AIRBORNE DECISION ───────────────── */

    /** HOVERING: reposition, flyby-bomb or dive, weighted by band + situation. */
    private void chooseAirborneAction(class_1309 target, Band band) {
        class_243 airDest = this.findAirborneDest(target);
        class_243 flybyPt = this.findFlybyExit(target);
        class_243 divePt = this.findDiveTarget(target);

        Map<MoveState, Double> weights = new LinkedHashMap<>();
        if (airDest != null) weights.put(MoveState.REPOSITIONING, band == Band.TOO_CLOSE ? 4.0 : 2.0);
        if (flybyPt != null) weights.put(MoveState.FLYBY_BOMB, band == Band.TOO_CLOSE ? 4.0 : 2.5);
        // A dive ends grounded (stagger then GROUNDED), so it counts as a posture switch and is
        // offered only once the switch cooldown has been served.
        if (divePt != null && this.readyToSwitchPosture()) weights.put(MoveState.DIVE_WINDUP, band == Band.TOO_CLOSE ? 1.0 : 3.0);
        this.antiRepeat(weights);

        MoveState pick = this.pickWeighted(weights);
        if (pick == null) {
            // No usable action → restart the hub settle and try again.
            this.lastDestFailed = true;
            // Zeroing ticks without calling enter() keeps the state HOVERING but makes the hub
            // wait another HUB_SETTLE ticks before the next attempt, so a failed search is retried
            // about every 6 ticks instead of every tick.
            this.ticks = 0;
            return;
        }
        this.lastDestFailed = false;
        // Airborne picks update the counters inline instead of through startAction, because the
        // chosen move needs the destination found above, not a fresh one.
        this.actionsInPosture++;
        this.lastAction = pick;

        switch (pick) {
            case REPOSITIONING -> this.startReposition(airDest);
            case DIVE_WINDUP -> this.startDiveWindup(divePt);
            case FLYBY_BOMB -> this.startFlyby(flybyPt);
            default -> this.beginHoverHere();
        }
    }

    /* ───────────────── AIRBORNE MOVE STATES ───────────────── */

    private void startReposition(class_243 dest) {
        this.committedDest = dest;
        this.enter(MoveState.REPOSITIONING);
    }

    private void startGapCloseToward(class_1309 target) {
        class_243 dest = this.findAirborneDest(target);
        // A far gap-close always flies. If no ring spot has room, it heads straight over the
        // target's column at ALT_MIN, with no room check.
        this.committedDest = dest != null ? dest : this.airPointNear(target);
        this.enter(MoveState.FLY_GAP_CLOSE);
    }

    private void startFlyby(class_243 exit) {
        this.flybyExit = exit;
        this.flybyBombs = 0;
        this.flybyBombing = false;
        this.enter(MoveState.FLYBY_BOMB);
    }

    /** Wind-up before the dive toward the given ground point. */
    private void startDiveWindup(class_243 groundTarget) {
        this.diveTarget = groundTarget;
        this.hoverTarget = this.raven.method_19538();   // hold position during the wind-up
        this.enter(MoveState.DIVE_WINDUP);
        this.raven.method_43077(class_3417.field_38831);
    }

    /** Shared hovering core: stabilise at {@link #hoverTarget}. */
    private void holdHover() {
        class_243 toTarget = this.hoverTarget.method_1020(this.raven.method_19538());
        // 0.25 is 0.5 squared, matching HOVER_TOL: within half a block the velocity only decays by
        // 0.6 per tick.
        if (toTarget.method_1027() < 0.25) {
            // Inside deadband: bleed drift, no translation.
            this.raven.method_18799(this.raven.method_18798().method_1021(0.6));
            return;
        }
        // The pull is 12% of the offset, capped at 0.28 block/tick, then blended 30% into 70% of
        // the old velocity. Example: 10 blocks off gives a pull of 0.28 and adds 0.084 per tick.
        class_243 pull = clampLength(toTarget.method_1021(HOVER_GAIN), HOVER_MAX);
        this.raven.method_18799(this.raven.method_18798().method_1021(HOVER_DAMP).method_1019(pull.method_1021(1.0 - HOVER_DAMP)));
    }

    /** REPOSITION: steer at the destination until arrival, then re-anchor the hover. */
    private void tickReposition() {
        if (this.arriveFlight(this.committedDest, REPOSITION_SPEED, REPOSITION_MAX_TICKS)) {
            // The hover anchor goes through ensureFreePosition instead of using committedDest
            // directly, since the raven may have timed out short of it.
            this.hoverTarget = this.raven.ensureFreePosition(this.committedDest);
            this.enter(MoveState.HOVERING);
        }
    }

    /** FLY_GAP_CLOSE: the same seek, faster, toward the target's surroundings. */
    private void tickGapClose() {
        if (this.arriveFlight(this.committedDest, GAP_CLOSE_SPEED, GAP_CLOSE_MAX_TICKS)) {
            this.hoverTarget = this.raven.ensureFreePosition(this.committedDest);
            this.enter(MoveState.HOVERING);
        }
    }

    /** Shared flight seek: chase the committed destination until point-blank or timeout. */
    private boolean arriveFlight(class_243 dest, double speed, int maxTicks) {
        class_243 to = dest.method_1020(this.raven.method_19538());
        // ARRIVE_TOL is compared squared (1.44) to avoid a square root. The tick cap means every
        // seek ends, reached or not, so the caller treats timeout as arrival.
        if (to.method_1027() <= ARRIVE_TOL * ARRIVE_TOL || this.ticks >= maxTicks) return true;
        this.raven.method_18799(clampLength(to, speed));
        return false;
    }

    /** DIVE_WINDUP: hold at the anchor and look at the target, then commit the dive. */
    private void tickDiveWindup(class_1309 target) {
        this.holdHover();
        if (target != null) this.raven.method_5988().method_6226(target, 30.0F, 30.0F);
        if (this.ticks >= DIVE_WINDUP_TICKS) {
            // The dive velocity is fixed once, from the position at the end of the wind-up, at
            // DIVE_SPEED 1.25 block/tick. tickDive then only bends it 12% per tick toward the
            // point.
            this.committedVelocity = diveTarget.method_1020(this.raven.method_19538()).method_1029().method_1021(DIVE_SPEED);
            this.enter(MoveState.DIVING);
        }
    }

    /**
     * DIVING: committed swoop at the dive point. Steers a little toward it each tick;
     * impact = on the ground or within 1.1 blocks above the dive point's height.
     */
    private void tickDive() {
        class_243 desired = this.diveTarget.method_1020(this.raven.method_19538());
        // Skipping the blend near the point avoids steering with a near-zero vector.
        if (desired.method_1027() > 1.0E-4) {
            this.committedVelocity = this.committedVelocity.method_1021(1.0 - DIVE_CORRECTION)
                    .method_1019(clampLength(desired, DIVE_SPEED).method_1021(DIVE_CORRECTION));
        }
        this.raven.method_18799(this.committedVelocity);

        // Impact is on ground contact or anywhere at or below 1.1 blocks over the dive point's
        // height, even horizontally off target. This keeps a dive from sliding past without
        // ending.
        if (this.raven.method_24828()
                || this.raven.method_23318() <= this.diveTarget.field_1351 + 1.1) {
            // The callback runs while the state is still DIVING, so it sees the raven as diving.
            this.raven.onDiveImpact();             // BEFORE the move state flips to stagger
            this.enter(MoveState.GROUNDED_STAGGER);
        }
    }

    /** FLYBY_BOMB: committed exit pass at altitude; bombs start 10 blox in and fall every 6th tick. */
    private void tickFlyby(class_1309 target) {
        this.raven.method_18799(clampLength(this.flybyExit.method_1020(this.raven.method_19538()), FLYBY_SPEED));
        if (target != null) {
            this.raven.method_5988().method_6226(target, 30.0F, 30.0F);
            if (this.flybyBombs < CARPET_COUNT) {
                // Bombing starts only once the horizontal distance first drops under 10 blocks,
                // then keeps going even after the raven passes beyond that.
                if (!this.flybyBombing && this.horizontalDistance(target) < CARPET_START_DIST) {
                    this.flybyBombing = true;
                }
                // Drops fall on ticks that are multiples of 6 counted from flyby entry, not from
                // bombing start, so the first drop comes 0 to 5 ticks after bombing begins. At
                // most 6 drops per pass.
                if (this.flybyBombing && this.ticks % CARPET_INTERVAL == 0) {
                    this.raven.onFlybyDropPoint();
                    this.flybyBombs++;
                }
            }
        }
        if (this.raven.method_19538().method_1020(this.flybyExit).method_1027() <= ARRIVE_TOL * ARRIVE_TOL
                || this.ticks >= FLYBY_MAX_TICKS) {
            this.beginHoverHere();
        }
    }

    /* ───────────────── LANDING ───────────────── */

    /** Start a LAND_APPROACH toward a holding point {@link #LAND_APPROACH_HEIGHT} above the spot. */
    private void beginLanding(class_243 spot) {
        this.committedDest = new class_243(spot.field_1352, spot.field_1351 + LAND_APPROACH_HEIGHT, spot.field_1350);
        this.enter(MoveState.LAND_APPROACH);
    }

    /** LAND_APPROACH: fly the holding point above the spot (reuses the flight seek). */
    private void tickLandApproach() {
        if (this.arriveFlight(this.committedDest, REPOSITION_SPEED, LAND_APPROACH_MAX_TICKS)) {
            this.enter(MoveState.LANDING);
        }
    }

    /** LANDING: drop until the ground contacts, then GROUNDED and settle. */
    private void tickLanding() {
        class_243 d = this.raven.method_18798();
        // Horizontal drift keeps 60% per tick while the raven sinks at a fixed 0.35 block/tick.
        this.raven.method_18800(d.field_1352 * 0.6, -LANDING_SPEED, d.field_1350 * 0.6);
        // The 40-tick cap lands the raven even with no ground contact, for example over a drop, so
        // LANDING always ends in GROUNDED.
        if (this.raven.method_24828() || this.ticks >= LANDING_MAX_TICKS) {
            this.raven.method_18799(class_243.field_1353);
            this.enter(MoveState.GROUNDED);
        }
    }

    /* ───────────────── CRASH / STAGGER ───────────────── */

    /** CRASHING: fall until on the ground, then stagger. */
    private void tickCrash() {
        if (this.raven.method_24828()) {
            this.enter(MoveState.GROUNDED_STAGGER);
        }
    }

    /** GROUNDED_STAGGER: hold for {@link #STAGGER_TICKS}, then settle. */
    private void tickStagger() {
        if (this.ticks >= STAGGER_TICKS) {
            this.enter(MoveState.GROUNDED);
        }
    }

    /* ───────────────── DESTINATION SEARCH ───────────────── */

    /**
     * A free AIR spot around the target: ring of {@link #RING_MIN}..{@link #RING_MAX}
     * blox, 3..6 blox above the higher of the target and the ground, with room for the raven.
     * From {@value #CANDIDATES} random candidates it prefers one with an unobstructed ray to
     * the target's eyes — and still takes a blocked free spot as a fallback.
     */
    private class_243 findAirborneDest(class_1309 target) {
        class_243 fallback = null;
        for (int i = 0; i < CANDIDATES; i++) {
            double ang = this.random.method_43058() * Math.PI * 2.0;
            double r = RING_MIN + this.random.method_43058() * (RING_MAX - RING_MIN);
            double x = target.method_23317() + Math.cos(ang) * r;
            double z = target.method_23321() + Math.sin(ang) * r;
            double groundY = this.groundHeight(x, z);
            // Altitude is measured from the higher of the target's feet and the ground at the
            // candidate column, so a target on a ledge pushes candidates above it.
            double y = Math.max(target.method_23318(), groundY) + ALT_MIN + this.random.method_43058() * (ALT_MAX - ALT_MIN);
            class_243 pos = new class_243(x, y, z);
            // The MIN_ALTITUDE check only matters when the target stands below the candidate's
            // ground; otherwise ALT_MIN already gives 3 blocks.
            if (!this.raven.hasRoomAirborne(pos) || y - groundY < MIN_ALTITUDE) {
                continue;
            }
            if (this.hasClearShot(pos, target)) {
                return pos;
            }
            // Only the first free but blocked candidate is kept; a later clear one still wins,
            // since it returns at once.
            if (fallback == null) {
                fallback = pos;
            }
        }
        return fallback;
    }

    /** True when no block blocks the straight line from above the candidate to the target's eyes. */
    private boolean hasClearShot(class_243 pos, class_1309 target) {
        // The ray starts 2.5 blocks above the candidate, not at it.
        class_243 from = pos.method_1031(0.0, 2.5, 0.0);
        class_3965 hit = this.raven.method_37908().method_17742(new class_3959(
                from, target.method_33571(), class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this.raven));
        return hit.method_17783() == class_239.class_240.field_1333;
    }

    /**
     * Flyby commit point: {@link #FLYBY_EXIT_DIST} blox past the target on its far side,
     * {@link #FLYBY_ALT} above the higher of the target and the ground. No room → {@code null}
     * (bomb action filtered out).
     */
    private class_243 findFlybyExit(class_1309 target) {
        // The axis runs from raven to target, so the exit point is 8 blocks beyond the target on
        // the side away from the raven and the pass flies over it.
        class_243 axis = flatten(target.method_19538().method_1020(this.raven.method_19538()));
        axis = axis.method_1027() < 1.0E-4 ? this.forward() : axis.method_1029();
        double x = target.method_23317() + axis.field_1352 * FLYBY_EXIT_DIST;
        double z = target.method_23321() + axis.field_1350 * FLYBY_EXIT_DIST;
        double y = Math.max(target.method_23318(), this.groundHeight(x, z)) + FLYBY_ALT;
        class_243 pos = new class_243(x, y, z);
        return this.raven.hasRoomAirborne(pos) ? pos : null;
    }

    /** Dive point: a free ground spot within 2.5 blox of the target, else {@code null}. */
    private class_243 findDiveTarget(class_1309 target) {
        for (int i = 0; i < CANDIDATES; i++) {
            double ang = this.random.method_43058() * Math.PI * 2.0;
            // r is uniform in 0..2.5, so picks cluster toward the target's centre.
            double r = this.random.method_43058() * 2.5;
            double x = target.method_23317() + Math.cos(ang) * r;
            double z = target.method_23321() + Math.sin(ang) * r;
            class_243 pos = new class_243(x, this.groundHeight(x, z), z);
            if (this.raven.hasRoomGrounded(pos)) return pos;
        }
        return null;
    }

    /**
     * Landing spot: a free ground column {@link #LAND_RING_MIN}..{@link #LAND_RING_MAX} blox
     * from the target, else {@code null}.
     */
    private class_243 findLandingSpot(class_1309 target) {
        for (int i = 0; i < CANDIDATES; i++) {
            double ang = this.random.method_43058() * Math.PI * 2.0;
            double r = LAND_RING_MIN + this.random.method_43058() * (LAND_RING_MAX - LAND_RING_MIN);
            double x = target.method_23317() + Math.cos(ang) * r;
            double z = target.method_23321() + Math.sin(ang) * r;
            class_243 pos = new class_243(x, this.groundHeight(x, z), z);
            if (this.raven.hasRoomGrounded(pos)) return pos;
        }
        return null;
    }

    /** A flyable point near the target: over its ground column, at hover-safe altitude. */
    private class_243 airPointNear(class_1309 target) {
        double groundY = this.groundHeight(target.method_23317(), target.method_23321());
        return new class_243(target.method_23317(), Math.max(target.method_23318(), groundY) + ALT_MIN, target.method_23321());
    }

    /* ───────────────── HELPERS ───────────────── */

    /** Count the chosen action, remember it and run it. */
    private void startAction(MoveState action, Runnable enter) {
        this.actionsInPosture++;
        this.lastAction = action;
        enter.run();
    }

    /** Discount the action chosen last time so the raven varies its tricks. */
    private void antiRepeat(Map<MoveState, Double> weights) {
        if (this.lastAction != null) {
            // Repeating the last action costs 60% of its weight. Example on the ground in combat
            // range after a peck: peck 1.2 against stomp 2.0.
            weights.computeIfPresent(this.lastAction, (k, w) -> w * 0.4);
        }
    }

    private MoveState pickWeighted(Map<MoveState, Double> weights) {
        double total = weights.values().stream().mapToDouble(Double::doubleValue).sum();
        // An empty map sums to 0, so this null is the "no usable action" case in
        // chooseAirborneAction.
        if (total <= 0.0) return null;
        double r = this.random.method_43058() * total;
        for (Map.Entry<MoveState, Double> e : weights.entrySet()) {
            r -= e.getValue();
            // The loop uses <= so an r at exactly the total picks the last entry. The null after
            // the loop is reached only through rounding.
            if (r <= 0.0) return e.getKey();
        }
        return null;
    }

    /** Anchor a hover at the current position (post-move settle point). */
    private void beginHoverHere() {
        this.hoverTarget = this.raven.method_19538();
        this.enter(MoveState.HOVERING);
    }

    private void enter(MoveState next) {
        // Entering or leaving flight ends the decision session (posture counts reset).
        if (next.isAirborne() != this.raven.getMoveState().isAirborne()) {
            this.actionsInPosture = 0;
            this.ticksSincePostureChange = 0;
        }
        // Every state change resets the per-state tick counter, so every "ticks >= N" and "ticks
        // == N" check counts from the moment this state was entered, not from any earlier state.
        this.ticks = 0;
        this.raven.setMoveState(next);
    }

    /** Horizontal velocity of speed {@code speed} aimed at the target. */
    private class_243 toward(class_1309 target, double speed) {
        class_243 dir = flatten(target.method_19538().method_1020(this.raven.method_19538()));
        return dir.method_1027() < 1.0E-4 ? this.forward().method_1021(speed) : dir.method_1029().method_1021(speed);
    }

    private double horizontalDistance(class_1309 target) {
        double dx = target.method_23317() - this.raven.method_23317();
        double dz = target.method_23321() - this.raven.method_23321();
        return Math.sqrt(dx * dx + dz * dz);
    }

    /** Turn the body toward the target at a capped rate. */
    private void faceTarget(class_1309 target) {
        double dx = target.method_23317() - this.raven.method_23317();
        double dz = target.method_23321() - this.raven.method_23321();
        // atan2(dz, dx) minus 90 degrees converts the math angle to this game's yaw, where 0 faces
        // +Z.
        float desired = (float) (class_3532.method_15349(dz, dx) * (180.0 / Math.PI)) - 90.0F;
        // The wrapped difference is clamped to ±20 degrees per tick, so a 180 degree turn takes 9
        // ticks.
        float step = class_3532.method_15363(class_3532.method_15393(desired - this.raven.method_36454()), -YAW_TURN_SPEED, YAW_TURN_SPEED);
        float yaw = class_3532.method_15393(this.raven.method_36454() + step);
        this.raven.method_36456(yaw);
        this.raven.method_5636(yaw);
        this.raven.method_5847(yaw);
    }

    private class_243 forward() {
        class_243 look = flatten(this.raven.method_5720());
        // Looking straight up or down flattens to about zero, so +Z is used as the default
        // heading.
        return look.method_1027() < 1.0E-4 ? new class_243(0.0, 0.0, 1.0) : look.method_1029();
    }

    private double groundHeight(double x, double z) {
        // The coordinates are floored to block columns, so nearby points in the same column share
        // one height.
        return this.raven.method_37908().method_8624(class_2902.class_2903.field_13203,
                class_3532.method_15357(x), class_3532.method_15357(z));
    }

    /** Ground surface point of the column at the given position. */
    public class_243 groundBelow(class_243 from) {
        return new class_243(from.field_1352, this.groundHeight(from.field_1352, from.field_1350), from.field_1350);
    }

    /* ───────────────── VECTOR HELPERS ───────────────── */

    private static class_243 flatten(class_243 v) {
        return new class_243(v.field_1352, 0.0, v.field_1350);
    }

    private static class_243 clampLength(class_243 v, double max) {
        double lenSqr = v.method_1027();
        return lenSqr > max * max ? v.method_1021(max / Math.sqrt(lenSqr)) : v;
    }

}
