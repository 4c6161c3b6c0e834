// Stand-in for Minecraft's BlockState (class_2680), written for this project.
package net.minecraft;

import java.util.Map;
import java.util.StringJoiner;

public class class_2680 extends class_4970.class_4971 {
    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) {
        super(block, entries);
    }

    @Override
    protected class_2680 withEntries(Map<class_2769<?>, Comparable<?>> entries) {
        return owner.stateFor(entries);
    }

    // Parses "ns:id[prop=value,...]"; null if the block or a property is unknown.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class_2680 parse(String s) {
        int b = s.indexOf('[');
        class_2248 block = class_7923.of(class_7924.BLOCK).get(class_2960.of(b < 0 ? s : s.substring(0, b)));
        if (block == null) return null;
        class_2680 state = block.method_9564();
        if (b < 0) return state;
        for (String kv : s.substring(b + 1, s.length() - 1).split(",")) {
            String[] p = kv.split("=", 2);
            class_2769 prop = state.entries.keySet().stream().filter(k -> k.name.equals(p[0].trim())).findFirst().orElse(null);
            Comparable v = prop == null || p.length < 2 ? null : prop.parse(p[1].trim());
            if (v == null) return null;
            state = state.method_11657(prop, v);
        }
        return state;
    }

    @Override
    public String toString() {
        if (entries.isEmpty()) return String.valueOf(owner);
        StringJoiner j = new StringJoiner(",", owner + "[", "]");
        entries.forEach((k, v) -> j.add(k.name + "=" + v));
        return j.toString();
    }
}
