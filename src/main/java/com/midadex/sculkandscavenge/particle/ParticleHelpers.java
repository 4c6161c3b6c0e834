package com.midadex.sculkandscavenge.particle;

import net.minecraft.class_1297;
import net.minecraft.class_2396;
import net.minecraft.class_3218;

/**
 * Common-code helpers to spawn the flat coloured particles into a level. Vanilla's
 * {@code spawnParticles} takes the {@link FlatColoredParticleOptions} data, so we build it per burst.
 */
public final class ParticleHelpers {

    private ParticleHelpers() {
    }

    /** Spawns one flat particle of {@code type} at a point, with a colour and scale. */
    public static void flat(class_3218 level, class_2396<FlatColoredParticleOptions> type,
                            double x, double y, double z, float r, float g, float b, float scale) {
        // Count 1 with zero spread and zero speed gives exactly one still particle at the exact
        // point.
        level.method_14199(new FlatColoredParticleOptions(type, r, g, b, scale),
                x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
    }

    /** Spawns one flat particle at the centre of an entity's bounding box, scaled by {@code radius}. */
    public static void flatAround(class_3218 level, class_1297 center,
                                  class_2396<FlatColoredParticleOptions> type, float radius,
                                  float r, float g, float b) {
        // The bounding-box centre is used, so a 2-block-tall entity gets the particle about one
        // block above its feet. The radius becomes the particle scale.
        flat(level, type, center.method_5829().method_1005().field_1352,
                center.method_5829().method_1005().field_1351,
                center.method_5829().method_1005().field_1350, r, g, b, radius);
    }
}
