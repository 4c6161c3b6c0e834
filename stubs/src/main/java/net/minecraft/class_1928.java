// Stand-in for Minecraft's GameRules (class_1928), written for this project.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1928 {
    public static final class_4313 field_19388 = new class_4313("mobGriefing");
    private final Map<String, Boolean> values = new HashMap<>(Map.of("mobGriefing", true));

    public boolean method_8355(class_4313 key) {
        // A rule never set reads false here, while Minecraft gives each rule its registered
        // default.
        return values.getOrDefault(key.name, false);
    }

    public void set(String name, boolean value) {
        values.put(name, value);
    }

    public static final class class_4313 {
        final String name;

        public class_4313(String name) {
            this.name = name;
        }
    }
}
