// Stand-in for Minecraft's LootContextParameterSet (class_8567), written for this project.
package net.minecraft;

public class class_8567 {
    private final class_3218 world;

    class_8567(class_3218 world) {
        this.world = world;
    }

    public class_3218 getWorld() {
        return world;
    }

    public static class class_8568 {
        private final class_3218 world;

        public class_8568(class_3218 world) {
            this.world = world;
        }

        public <T> class_8568 method_51874(class_169<T> parameter, T value) {
            // Drops the parameter and value; Minecraft's builder stores them for the loot context.
            return this;
        }

        public class_8567 method_51875(class_176 type) {
            return new class_8567(world);
        }
    }
}
