package com.midadex.sculkandscavenge.content.undertaker.worldgen;

import com.midadex.sculkandscavenge.config.SculkAndScavengeConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.class_2199;
import net.minecraft.class_2246;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2621;
import net.minecraft.class_2680;
import net.minecraft.class_2745;
import net.minecraft.class_2960;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_52;
import net.minecraft.class_5281;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_5821;
import net.minecraft.class_7924;

/**
 * Generates one to three graves at shuffled offsets around the origin: a pair of chests capped
 * with slabs and a marker block in front. The Undertaker is queued to spawn at the first grave
 * that lands.
 */
public class GraveEncounterFeature extends class_3031<class_3111> {

    /**
     * Loot table key assigned to each chest; the loot is rolled when the chest is first opened.
     */
    private static final class_5321<class_52> GRAVE_LOOT =
            class_5321.method_29179(class_7924.field_50079, class_2960.method_60655("sculk_and_scavenge", "chests/undertaker_grave"));

    private static final int FOOTPRINT_RADIUS = 1;
    private static final int MAX_HEIGHT_DIFF = 3;
    /**
     * At most 2 of the 9 footprint cells may contain fluid, since 2/9 is about 0.22 and 3/9 is
     * about 0.33.
     */
    private static final double MAX_FLUID_FRACTION = 0.25D;
    /** Candidate plot anchors relative to the feature origin. */
    private static final int[][] GRAVE_OFFSETS = {
            {0, 0}, {4, 1}, {-3, 4}, {3, -4}, {-4, -3}
    };

    public GraveEncounterFeature() {
        super(class_3111.field_24893);
    }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        if (!SculkAndScavengeConfig.undertaker().generateGraves) {
            return false;
        }
        class_5281 level = context.method_33652();
        class_2338 origin = context.method_33655();
        class_5819 random = context.method_33654();
        if (!validate(level, origin)) {
            return false;
        }
        ArrayList<int[]> offsets = new ArrayList<>(List.of(GRAVE_OFFSETS));
        // Derives a java.util.Random from the worldgen random so the shuffle stays deterministic
        // for the seed.
        Collections.shuffle(offsets, new Random(random.method_43055())); // shuffle candidate offsets per placement
        // count is 1 to 3, so at most three of the five offsets are tried; a failed grave is not
        // replaced by a fourth offset.
        int count = 1 + random.method_43048(3); // N = 1–3 graves per encounter
        class_2338 spawnMarker = null;
        for (int i = 0; i < count && i < offsets.size(); i++) {
            int[] off = offsets.get(i);
            class_2338 candidate = origin.method_10069(off[0], 0, off[1]);
            class_2338 placed = buildGrave(level, candidate, random);
            if (placed != null && spawnMarker == null) {
                spawnMarker = placed; // anchor the Undertaker to the first grave that landed
            }
        }
        if (spawnMarker == null) {
            return false;
        }
        // Only the first grave that was built is queued, and only if at least one grave was built.
        EncounterSpawnManager.markPending(level.method_8410(), spawnMarker); // spawned later on the server thread
        return true;
    }

    /**
     * Top-down scan from {@code from} within {@code ±dip}: the first solid, non-bedrock block without a
     * block entity whose block above is neither solid nor fluid.
     */
    private class_2338 findSurface(class_5281 level, class_2338 from, int dip) {
        // Scans top-down across 2*dip+1 heights, so the highest valid ground wins. With dip 3 that
        // is 7 blocks.
        class_2338.class_2339 cursor = from.method_25503();
        for (int dy = dip; dy >= -dip; dy--) {
            cursor.method_10103(from.method_10263(), from.method_10264() + dy, from.method_10260());
            class_2680 ground = level.method_8320(cursor);
            class_2680 above = level.method_8320(cursor.method_10084());
            if (!ground.method_51366() || ground.method_31709() || ground.method_27852(class_2246.field_9987)
                    || above.method_51366()) {
                continue; // not solid, a block entity, bedrock, or covered
            }
            if (!level.method_8316(cursor.method_10084()).method_15769()) {
                continue; // water surface — not land
            }
            return cursor.method_10062();
        }
        return null;
    }

    private boolean canReplace(class_5281 level, class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        return !state.method_27852(class_2246.field_9987) && !state.method_31709();
    }

    /**
     * Lays one grave at the surface under {@code candidate}: two chests side by side at the same
     * height, slabs on top of them and a marker block one step ahead along the facing direction.
     * Returns the spawn anchor (above the first chest), or {@code null} if the grave is rejected.
     */
    private class_2338 buildGrave(class_5281 level, class_2338 candidate, class_5819 random) {
        // The search starts one block below the candidate, so it reaches from two above to four
        // below the origin height.
        class_2338 ground = findSurface(level, candidate.method_10074(), 3);
        if (ground == null) {
            return null;
        }
        class_2350 facing = class_2350.class_2353.field_11062.method_10183(random);
        class_2350 sideways = facing.method_10170();
        // The chests sit where they end up — if the pair isn't level on their surface, reject the plot.
        class_2338 left = ground;
        class_2338 rightCandidate = ground.method_10093(sideways);
        // Only ±1 of slack here, and the heights must match, so the two chests connect as a double
        // chest.
        class_2338 right = findSurface(level, rightCandidate, 1);
        if (right == null || right.method_10264() != left.method_10264()) {
            return null;
        }
        // The marker sits one block ahead along the facing direction, following the ground.
        class_2338 frontCandidate = ground.method_10093(facing);
        class_2338 front = findSurface(level, frontCandidate, 3);
        if (front == null) {
            return null;
        }
        // Every slot must be free of bedrock and block entities.
        if (!canReplace(level, left) || !canReplace(level, right) || !canReplace(level, left.method_10084())
                || !canReplace(level, right.method_10084()) || !canReplace(level, front.method_10084())) {
            return null;
        }

        placeChest(level, left, facing, class_2745.field_12574, random);
        placeChest(level, right, facing, class_2745.field_12571, random);
        class_2680 slab = class_2246.field_28890.method_9564();
        place(level, left.method_10084(), slab);
        place(level, right.method_10084(), slab);
        // The marker faces sideways to the grave's facing direction.
        class_2680 markerState = class_2246.field_10414.method_9564().method_11657(class_2199.field_9883, facing.method_10170());
        place(level, front.method_10084(), markerState);
        // Same position as left above, which holds the slab; the spawner later spawns one block
        // higher again.
        return ground.method_10084();
    }

    private void placeChest(class_5281 level, class_2338 pos, class_2350 facing, class_2745 type, class_5819 random) {
        place(level, pos, class_2246.field_10034.method_9564()
                .method_11657(class_2281.field_10768, facing)
                .method_11657(class_2281.field_10770, type));
        // The loot table is assigned only if the chest block entity really exists, because place()
        // may have skipped the slot.
        if (level.method_8321(pos) instanceof class_2621 chest) {
            chest.method_54867(GRAVE_LOOT, random.method_43055());
        }
    }

    /** Sets {@code state} unless the slot is bedrock or holds a block entity. */
    private void place(class_5281 level, class_2338 pos, class_2680 state) {
        class_2680 existing = level.method_8320(pos);
        if (existing.method_27852(class_2246.field_9987) || existing.method_31709()) {
            return;
        }
        // Flag 2 sends the change to clients without neighbour block updates, which avoids
        // cascading updates during generation.
        level.method_8652(pos, state, 2);
    }

    private boolean validate(class_5281 level, class_2338 origin) {
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        int fluid = 0;
        int cells = 0;
        class_2338 surface = findSurface(level, origin, 3);
        if (surface == null) {
            return false;
        }
        for (int dx = -FOOTPRINT_RADIUS; dx <= FOOTPRINT_RADIUS; dx++) {
            for (int dz = -FOOTPRINT_RADIUS; dz <= FOOTPRINT_RADIUS; dz++) {
                int x = origin.method_10263() + dx;
                int z = origin.method_10260() + dz;
                // Each cell takes its own ground height; a cell without dry ground keeps the
                // origin's height and counts as fluid.
                class_2338 ground = findSurface(level, new class_2338(x, surface.method_10264(), z), 3);
                int h = ground != null ? ground.method_10264() : surface.method_10264();
                min = Math.min(min, h);
                max = Math.max(max, h);
                if (ground == null || !level.method_8316(new class_2338(x, h, z)).method_15769()) {
                    fluid++;
                }
                cells++;
            }
        }
        if (max - min > MAX_HEIGHT_DIFF) {
            return false;
        }
        if ((double) fluid / cells > MAX_FLUID_FRACTION) {
            return false;
        }
        // the origin must be dry with no solid blocks in the three blocks from it upward
        if (!level.method_8316(origin).method_15769()) {
            return false;
        }
        // Checks the origin and the two blocks above it for solid blocks.
        for (int dy = 0; dy < 3; dy++) {
            if (level.method_8320(origin.method_10086(dy)).method_51366()) {
                return false;
            }
        }
        return true;
    }
}
