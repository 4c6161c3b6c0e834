package com.midadex.sculkandscavenge.content.raven.ai;

/** The raven's movement states; the ordinal is synced, so the order is fixed. */
public enum MoveState {
    GROUNDED(Flags.GROUND),
    ADVANCE_PECK(Flags.GROUND),
    STOMP_ADVANCE(Flags.GROUND),
    TAKEOFF_RISE(Flags.FLY),
    TAKEOFF_DIRECTIONAL(Flags.FLY),
    TAKEOFF_VERTICAL(Flags.FLY),
    TAKEOFF_FORWARD(Flags.FLY),
    /**
     * HOVERING is the only flying state that also faces the target.
     */
    HOVERING(Flags.FLY | Flags.FACE),
    FLY_GAP_CLOSE(Flags.FLY | Flags.PHASE),
    REPOSITIONING(Flags.FLY | Flags.PHASE),
    DIVE_WINDUP(Flags.FLY),
    DIVING(Flags.FLY),
    FLYBY_BOMB(Flags.FLY | Flags.PHASE),
    LAND_APPROACH(Flags.FLY | Flags.PHASE),
    LANDING(Flags.FLY),
    /**
     * CRASHING is airborne and falls, but is not steered, unlike every FLY state.
     */
    CRASHING(Flags.AIR | Flags.GRAVITY),
    GROUNDED_STAGGER(Flags.GROUND);

    private final int flags;

    MoveState(int flags) {
        this.flags = flags;
    }

    public boolean isAirborne() {
        return (flags & Flags.AIR) != 0;
    }

    public boolean hasGravity() {
        return (flags & Flags.GRAVITY) != 0;
    }

    /** The server moves the raven by its own velocity instead of normal travel. */
    public boolean isSteered() {
        return (flags & Flags.STEER) != 0;
    }

    /** Passes through blocks. */
    public boolean phases() {
        return (flags & Flags.PHASE) != 0;
    }

    public boolean facesTarget() {
        return (flags & Flags.FACE) != 0;
    }

    private static final class Flags {
        /**
         * Each constant is one bit, and a state's flags are their OR, so every query above is a
         * single mask test.
         */
        static final int AIR = 1, GRAVITY = 2, STEER = 4, PHASE = 8, FACE = 16;
        /**
         * Ground states fall and face the target, while flying states are airborne and steered
         * with no gravity.
         */
        static final int GROUND = GRAVITY | FACE, FLY = AIR | STEER;
    }
}
