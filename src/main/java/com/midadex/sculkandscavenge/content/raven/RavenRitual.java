package com.midadex.sculkandscavenge.content.raven;

import com.midadex.sculkandscavenge.config.SculkAndScavengeConfig;
import com.midadex.sculkandscavenge.content.raven.entity.SculkenRavenEntity;
import com.midadex.sculkandscavenge.registry.ModEntities;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_4208;

/**
 * The Sculken Raven ritual: a primed catalyst counts its blooms, and once enough have
 * spread the Raven is summoned in its place, stronger the more sculk sensors surround it.
 */
public final class RavenRitual {

    /**
     * Bloom counts are kept per dimension and catalyst position. This map lives only in memory and
     * is never saved, so progress is lost on restart.
     */
    private static final Map<class_4208, Integer> PROGRESS = new HashMap<>();

    private static final int SENSOR_RADIUS = 12;
    /**
     * Four sensors make one tier, and at most 16 are counted, so tiers run from 0 to 4.
     */
    private static final int SENSORS_PER_TIER = 4;
    private static final int MAX_SENSORS = 16;

    private RavenRitual() {
    }

    /** Counts a catalyst bloom: progress only on a primed catalyst. */
    public static void onCatalystSpread(class_3218 level, class_2338 catalyst) {
        if (!SculkAndScavengeConfig.raven().enableRitual) {
            return;
        }
        class_4208 key = class_4208.method_19443(level.method_27983(), catalyst);
        // An unprimed catalyst loses all of its counted progress.
        if (!isPrimed(level, catalyst)) {
            PROGRESS.remove(key); // not primed: progress resets
            return;
        }
        // The count is incremented before the threshold check, so the first bloom on a primed
        // catalyst already counts as 1.
        int count = PROGRESS.merge(key, 1, Integer::sum);
        chargeFeedback(level, catalyst, count);
        // Progress is cleared only when the summon is resolved; a blocked summon keeps the count
        // and tries again on every later bloom past the threshold.
        if (count >= SculkAndScavengeConfig.raven().ritualBlooms && trySummon(level, catalyst)) {
            PROGRESS.remove(key);
        }
    }

    /** Primed: a catalyst with a lantern on top, under open sky. */
    private static boolean isPrimed(class_3218 level, class_2338 catalyst) {
        class_2338 lantern = catalyst.method_10084();
        return level.method_8320(catalyst).method_27852(class_2246.field_37570)
                && level.method_8320(lantern).method_27852(class_2246.field_22110)
                && level.method_8624(class_2902.class_2903.field_13197, lantern.method_10263(), lantern.method_10260())
                <= lantern.method_10264() + 1;
    }

    /** Particles and sound for each bloom; the pitch rises with progress. */
    private static void chargeFeedback(class_3218 level, class_2338 catalyst, int count) {
        class_243 c = class_243.method_24953(catalyst.method_10084());
        level.method_14199(class_2398.field_38002, c.field_1352, c.field_1351 + 0.4, c.field_1350,
                6 + count, 0.3, 0.5, 0.3, 0.01);
        level.method_14199(class_2398.field_22246, c.field_1352, c.field_1351 + 0.4, c.field_1350, 4, 0.3, 0.4, 0.3, 0.01);
        level.method_8396(null, catalyst, class_3417.field_37364, class_3419.field_15245,
                1.0F, 0.6F + count * 0.03F);
    }

    /** Summon the Raven: lantern removed, catalyst turned to sculk, a burst where it stood. */
    private static boolean trySummon(class_3218 level, class_2338 catalyst) {
        SculkenRavenEntity raven = ModEntities.SCULKEN_RAVEN.get().method_5883(level);
        if (raven == null) {
            // Returning true drops the progress here as well, so a failed creation does not retry
            // forever.
            return true; // entity could not be created: drop the progress
        }
        raven.method_5808(catalyst.method_10263() + 0.5, catalyst.method_10264() + 1, catalyst.method_10260() + 0.5,
                level.method_8409().method_43057() * 360.0F, 0.0F);
        // The raven is placed and its box refreshed before the fit test, which reads that box.
        raven.method_18382();
        if (!fits(level, raven, catalyst)) {
            blockedFeedback(level, catalyst);
            return false; // blocked: keep the progress and retry on a later bloom
        }
        // The world is changed only after the fit check has passed, so a blocked summon leaves the
        // catalyst and lantern in place.
        level.method_8650(catalyst.method_10084(), false);          // remove the lantern
        level.method_8501(catalyst, class_2246.field_37568.method_9564()); // catalyst turns to sculk
        spreadSculk(level, catalyst);
        RavenCombat.sculkFlameExplosion(level, class_243.method_24953(catalyst), 3.0);
        level.method_8396(null, catalyst, class_3417.field_37364, class_3419.field_15245, 2.0F, 0.5F);
        level.method_8396(null, catalyst, class_3417.field_38067, class_3419.field_15251, 2.0F, 1.0F);
        // The tier is set after initialization and health is filled after that, so the entity
        // spawns at full health even if the tier changes max health.
        raven.method_5943(level, level.method_8404(catalyst), class_3730.field_16467, null);
        raven.setDifficultyTier(difficultyTier(level, catalyst));
        raven.method_6033(raven.method_6063()); // spawn at full health
        level.method_8649(raven);
        return true;
    }

    /** Difficulty tier: one per four sculk sensors near the catalyst, capped. */
    private static int difficultyTier(class_3218 level, class_2338 catalyst) {
        int sensors = 0;
        for (class_2338 pos : class_2338.method_10097(
                catalyst.method_10069(-SENSOR_RADIUS, -SENSOR_RADIUS, -SENSOR_RADIUS),
                catalyst.method_10069(SENSOR_RADIUS, SENSOR_RADIUS, SENSOR_RADIUS))) {
            // The cube is trimmed to a sphere of radius 12 by squared distance.
            if (pos.method_10262(catalyst) <= SENSOR_RADIUS * SENSOR_RADIUS
                    && level.method_8320(pos).method_27852(class_2246.field_28108)) {
                sensors++;
            }
        }
        return Math.min(sensors, MAX_SENSORS) / SENSORS_PER_TIER; // 0-4 tiers
    }

    /** The Raven's box must be free of collisions, ignoring the catalyst and lantern it replaces. */
    private static boolean fits(class_3218 level, class_1297 raven, class_2338 catalyst) {
        class_2338 lantern = catalyst.method_10084();
        class_238 box = raven.method_5829();
        for (class_2338 pos : class_2338.method_10097(
                class_2338.method_49637(box.field_1323, box.field_1322, box.field_1321),
                class_2338.method_49637(box.field_1320 - 1.0e-6, box.field_1325 - 1.0e-6, box.field_1324 - 1.0e-6))) {
            // The catalyst and lantern are skipped because they are replaced when the summon
            // succeeds.
            if (pos.equals(catalyst) || pos.equals(lantern)) {
                continue;
            }
            // Any block with a non-empty collision shape blocks the summon, even if it is only
            // partial.
            if (!level.method_8320(pos).method_26220(level, pos).method_1110()) {
                return false;
            }
        }
        return true;
    }

    private static void blockedFeedback(class_3218 level, class_2338 catalyst) {
        class_243 c = class_243.method_24953(catalyst.method_10084());
        level.method_14199(class_2398.field_11237, c.field_1352, c.field_1351 + 0.5, c.field_1350, 15, 0.4, 0.4, 0.4, 0.02);
        level.method_8396(null, catalyst, class_3417.field_37364, class_3419.field_15245, 1.5F, 0.3F);
    }

    /** Turns some surface blocks around the catalyst to sculk. */
    private static void spreadSculk(class_3218 level, class_2338 catalyst) {
        // The area spans from one layer below the catalyst to its level, with 55% odds per block;
        // it uses the same surface rule as the bloom.
        for (class_2338 pos : class_2338.method_10097(catalyst.method_10069(-2, -1, -2), catalyst.method_10069(2, 0, 2))) {
            if (level.method_8409().method_43057() < 0.55F && !level.method_8320(pos).method_26215()
                    && level.method_8320(pos.method_10084()).method_26215()) {
                level.method_8501(pos.method_10062(), class_2246.field_37568.method_9564());
            }
        }
    }
}
