// Stand-in for Minecraft's EntityAttributeInstance (class_1324), written for this project.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1324 {
    private final class_6880<class_1320> attribute;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public class_1324(class_6880<class_1320> attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public class_6880<class_1320> getAttribute() {
        return attribute;
    }

    public void method_6192(double value) {
        baseValue = value;
    }

    public void method_26835(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) throw new IllegalArgumentException(attribute.comp_349().getId() + " already has a modifier " + modifier.id());
    }

    public void method_26837(class_1322 modifier) {
        // Unlike vanilla, which also records this modifier as persistent so it is saved with the
        // entity, this stub only adds it the way a temporary modifier is added.
        method_26835(modifier);
    }

    public boolean method_6200(class_2960 id) {
        return modifiers.remove(id) != null;
    }

    public double getValue() {
        double base = baseValue;
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6328) base += m.value();
        double total = base;
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6330) total += base * m.value();
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6331) total *= 1.0 + m.value();
        return attribute.comp_349().clamp(total);
    }
}
