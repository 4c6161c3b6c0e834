// Stand-in for Minecraft's LootContextParameterSet (class_8567), written for this project.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_8567 {
    private final class_3218 world;
    private final Map<class_169<?>, Object> parameters;
    private final class_176 type;

    class_8567(class_3218 world, Map<class_169<?>, Object> parameters, class_176 type) {
        this.world = world;
        this.parameters = parameters;
        this.type = type;
    }

    public class_3218 getWorld() {
        return world;
    }

    public static class class_8568 {
        private final class_3218 world;
        private final Map<class_169<?>, Object> parameters = new HashMap<>();

        public class_8568(class_3218 world) {
            this.world = world;
        }

        public <T> class_8568 method_51874(class_169<T> parameter, T value) {
            parameters.put(parameter, value);
            return this;
        }

        public class_8567 method_51875(class_176 type) {
            return new class_8567(world, Map.copyOf(parameters), type);
        }
    }
}
