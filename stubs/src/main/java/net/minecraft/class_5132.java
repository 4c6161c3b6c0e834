// Stand-in for Minecraft's DefaultAttributeContainer (class_5132), written for this project.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    private static final Map<class_1299<?>, class_5132> REGISTERED = new LinkedHashMap<>();
    private final Map<class_6880<class_1320>, Double> values;

    private class_5132(Map<class_6880<class_1320>, Double> values) {
        this.values = values;
    }

    public static void register(class_1299<?> type, class_5132 container) {
        REGISTERED.put(type, container);
    }

    public static class_5132 get(class_1299<?> type) {
        return REGISTERED.get(type);
    }

    public static class_5133 builder() {
        return new class_5133();
    }

    public Map<class_6880<class_1320>, class_1324> createInstances() {
        Map<class_6880<class_1320>, class_1324> m = new LinkedHashMap<>();
        values.forEach((k, v) -> m.put(k, new class_1324(k, v)));
        return m;
    }

    public static class class_5133 {
        private final Map<class_6880<class_1320>, Double> values = new LinkedHashMap<>();

        public class_5133 method_26868(class_6880<class_1320> attribute, double base) {
            values.put(attribute, base);
            return this;
        }

        public class_5133 add(class_6880<class_1320> attribute) {
            return method_26868(attribute, attribute.comp_349().getDefaultValue());
        }

        public class_5132 method_26866() {
            return new class_5132(new LinkedHashMap<>(values));
        }
    }
}
