/*
 * Defines the Undertaker's five attack profiles as constants, each bundling an attack kind, reach,
 * arc, tick timings, cooldown, damage, knockback and the animation triggers to play.
 */
package com.midadex.sculkandscavenge.content.undertaker.ai;

import com.midadex.sculkandscavenge.config.SculkAndScavengeConfig;

import java.util.function.DoubleSupplier;

/** The Undertaker's attacks; damage and the sweep's reach are read from the config when used. */
public final class AttackTimings {
    public enum AttackKind {SHOVEL, HEAVY, SWEEP, PISTOL}

    /**
     * Reach and damage are suppliers, so a config change takes effect on the next use; arcCos
     * works as a cosine threshold, where SWEEP's -1.0 accepts every direction.
     */
    public record AttackDef(AttackKind kind, DoubleSupplier reach, double arcCos, int windup, int total, int cooldown,
                            DoubleSupplier dmg, double knockback, String... animTriggers) {
        public double range() {
            return reach.getAsDouble();
        }

        /**
         * Narrows the configured double to a float on every call.
         */
        public float damage() {
            return (float) dmg.getAsDouble();
        }
    }

    public static final AttackDef BASIC_SHOVEL = new AttackDef(AttackKind.SHOVEL, () -> 3.0, 0.5, 10, 20, 30,
            () -> SculkAndScavengeConfig.undertaker().basicShovelDamage, 0.4, "basic_swing_1", "basic_swing_2", "kick");
    public static final AttackDef HEAVY_SHOVEL = new AttackDef(AttackKind.HEAVY, () -> 3.5, 0.5, 16, 30, 60,
            () -> SculkAndScavengeConfig.undertaker().heavyShovelDamage, 0.9, "long_swing_1", "long_swing_2");
    /**
     * Shares the SHOVEL kind with the basic swing but reaches 6 blocks with a narrower arc and a
     * 120-tick cooldown.
     */
    public static final AttackDef JUMP_SMASH = new AttackDef(AttackKind.SHOVEL, () -> 6.0, 0.3, 18, 34, 120,
            () -> SculkAndScavengeConfig.undertaker().jumpSmashDamage, 1.2, "jumpswing");
    public static final AttackDef SWEEP = new AttackDef(AttackKind.SWEEP, () -> SculkAndScavengeConfig.undertaker().sweepRadius,
            -1.0, 30, 45, 160, () -> SculkAndScavengeConfig.undertaker().sweepDamage, 1.5, "charge_sweep");
    /**
     * The longest reach here at 16 blocks, and the only attack with no knockback.
     */
    public static final AttackDef PISTOL = new AttackDef(AttackKind.PISTOL, () -> 16.0, 0.7, 8, 20, 60,
            () -> SculkAndScavengeConfig.undertaker().pistolDamage, 0.0, "shoot");

    private AttackTimings() {
    }
}
