// Stand-in for Minecraft's StatusEffects (class_1294), written for this project.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public final class class_1294 {
    private static final Map<String, class_6880<class_1291>> BY_ID = new HashMap<>();
    public static final class_6880<class_1291> field_5924 = of("regeneration", 50, (e, a) -> e.method_6025(1.0F), null, 0, null);
    public static final class_6880<class_1291> field_5899 = of("poison", 25, (e, a) -> {
        if (e.method_6032() > 1.0F) e.method_5643(e.method_48923().method_48831(), 1.0F);
    }, null, 0, null);
    public static final class_6880<class_1291> field_5920 = of("wither", 40,
            (e, a) -> e.method_5643(e.method_48923().ofType("minecraft:wither"), 1.0F), null, 0, null);
    public static final class_6880<class_1291> field_5909 = of("slowness", 0, null, class_5134.field_23719, -0.15, class_1322.class_1323.field_6331);
    public static final class_6880<class_1291> field_5911 = of("weakness", 0, null, class_5134.field_23721, -4.0, class_1322.class_1323.field_6328);
    /**
     * Hunger gets no action here, unlike Minecraft, where it adds exhaustion to a player each
     * tick.
     */
    public static final class_6880<class_1291> field_5903 = of("hunger", 0, null, null, 0, null);
    public static final class_6880<class_1291> field_38092 = of("darkness", 0, null, null, 0, null);

    private static class_6880<class_1291> of(String id, int interval, BiConsumer<class_1309, Integer> action,
                                             class_6880<class_1320> attribute, double perLevel, class_1322.class_1323 op) {
        class_6880<class_1291> effect = class_6880.method_40223(new class_1291("minecraft:" + id, interval, action, attribute, perLevel, op));
        BY_ID.put("minecraft:" + id, effect);
        return effect;
    }

    public static class_6880<class_1291> byId(String id) {
        return BY_ID.get(id);
    }
}
