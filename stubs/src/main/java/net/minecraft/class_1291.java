// Stand-in for Minecraft's StatusEffect (class_1291), written for this project.
package net.minecraft;

// What an effect does each tick (interval and action) and the attribute it changes while active.
public class class_1291 {
    private final String id;
    private final int interval;
    private final java.util.function.BiConsumer<class_1309, Integer> action;
    /**
     * Holds at most one attribute, unlike Minecraft's StatusEffect, which can carry modifiers for
     * several.
     */
    private final class_6880<class_1320> attribute;
    private final double perLevel;
    private final class_1322.class_1323 operation;

    public class_1291(String id, int interval, java.util.function.BiConsumer<class_1309, Integer> action,
                      class_6880<class_1320> attribute, double perLevel, class_1322.class_1323 operation) {
        this.id = id;
        this.interval = interval;
        this.action = action;
        this.attribute = attribute;
        this.perLevel = perLevel;
        this.operation = operation;
    }

    public String getId() {
        return id;
    }

    private class_2960 modifierId() {
        return class_2960.of("effect." + id.replace("minecraft:", ""));
    }

    public void apply(class_1309 entity, int amplifier) {
        class_1324 a = attribute == null ? null : entity.method_5996(attribute);
        if (a == null) return;
        a.method_6200(modifierId());
        a.method_26835(new class_1322(modifierId(), perLevel * (amplifier + 1), operation));
    }

    public void remove(class_1309 entity) {
        class_1324 a = attribute == null ? null : entity.method_5996(attribute);
        if (a != null) a.method_6200(modifierId());
    }

    public void tick(class_1309 entity, class_1293 instance) {
        if (action == null) return;
        int i = interval >> instance.getAmplifier();
        if (i <= 0 || instance.getDuration() % i == 0) action.accept(entity, instance.getAmplifier());
    }
}
