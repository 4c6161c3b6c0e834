// Stand-in for Minecraft's Heightmap (class_2902), written for this project.
package net.minecraft;

import java.util.function.Predicate;

public final class class_2902 {

    /**
     * Holds three of the game's six heightmap types; byName gives null for the rest.
     */
    public enum class_2903 {
        WORLD_SURFACE_WG(s -> !s.method_26215()),
        field_13197(s -> s.method_51366() || !s.getFluidState().method_15769()),
        field_13203(s -> (s.method_51366() || !s.getFluidState().method_15769()) && !(s.method_26204() instanceof class_2397));

        public final Predicate<class_2680> blocks;

        class_2903(Predicate<class_2680> blocks) {
            this.blocks = blocks;
        }

        public String getName() {
            return this == field_13197 ? "MOTION_BLOCKING" : this == field_13203 ? "MOTION_BLOCKING_NO_LEAVES" : name();
        }

        public static class_2903 byName(String name) {
            for (class_2903 t : values()) if (t.getName().equals(name)) return t;
            return null;
        }
    }
}
