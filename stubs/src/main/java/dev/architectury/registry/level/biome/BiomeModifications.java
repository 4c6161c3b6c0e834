// Stand-in for Architectury's BiomeModifications (adding features to matching biomes), written for this project.
package dev.architectury.registry.level.biome;

import dev.architectury.hooks.level.biome.BiomeProperties;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import net.minecraft.class_1959;
import net.minecraft.class_6862;

public final class BiomeModifications {
    public static void addProperties(Predicate<BiomeContext> predicate, BiConsumer<BiomeContext, BiomeProperties.Mutable> modifier) {
        for (class_1959 biome : class_1959.ALL) {
            BiomeContext ctx = biome::hasTag;
            if (predicate.test(ctx)) {
                modifier.accept(ctx, () -> biome::addFeature);
            }
        }
    }

    /**
     * Only tag checks here; Architectury's context also gives the biome's key and properties.
     */
    @FunctionalInterface
    public interface BiomeContext {
        boolean hasTag(class_6862<class_1959> tag);
    }
}
