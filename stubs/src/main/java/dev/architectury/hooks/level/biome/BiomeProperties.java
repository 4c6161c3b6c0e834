// Stand-in for Architectury's BiomeProperties (editable biome generation settings), written for this project.
package dev.architectury.hooks.level.biome;

import net.minecraft.class_2893;
import net.minecraft.class_5321;
import net.minecraft.class_6796;

public interface BiomeProperties {
    @FunctionalInterface
    interface Mutable {
        GenerationMutable getGenerationProperties();
    }

    @FunctionalInterface
    interface GenerationMutable {
        void addFeature(class_2893.class_2895 step, class_5321<class_6796> feature);
    }
}
