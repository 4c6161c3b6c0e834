// Stand-in for Minecraft's Block (class_2248), written for this project.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

public class class_2248 extends class_4970 {
    final Set<class_2960> tags = new HashSet<>();
    BiFunction<class_2338, class_2680, class_2586> blockEntity;
    private final Map<Map<class_2769<?>, Comparable<?>>, class_2680> states = new HashMap<>();
    private final class_2680 defaultState;

    public class_2248(int flags, class_2769<?>... properties) {
        super(flags);
        Map<class_2769<?>, Comparable<?>> m = new LinkedHashMap<>();
        // Each property starts at its first listed value, whereas Minecraft blocks choose their
        // default state explicitly in their constructors.
        for (class_2769<?> p : properties) m.put(p, p.values.get(0));
        defaultState = stateFor(m);
    }

    class_2680 stateFor(Map<class_2769<?>, Comparable<?>> entries) {
        return states.computeIfAbsent(entries, e -> new class_2680(this, e));
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    public class_2586 createBlockEntity(class_2338 pos, class_2680 state) {
        return blockEntity == null ? null : blockEntity.apply(pos, state);
    }

    @Override
    public String toString() {
        // Prints only the registry id, or null when unregistered, whereas Minecraft prints
        // Block{id}.
        return String.valueOf(class_7923.of(class_7924.BLOCK).getId(this));
    }
}
