// Stand-in for Minecraft's State (class_2688), written for this project.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_2688<O, S> {
    protected final O owner;
    protected final Map<class_2769<?>, Comparable<?>> entries;

    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> entries) {
        this.owner = owner;
        this.entries = entries;
    }

    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) {
        if (!entries.containsKey(property) || !property.values.contains(value))
            throw new IllegalArgumentException("Cannot set property " + property.name + " to " + value + " on " + owner);
        Map<class_2769<?>, Comparable<?>> m = new LinkedHashMap<>(entries);
        m.put(property, value);
        return withEntries(m);
    }

    protected abstract S withEntries(Map<class_2769<?>, Comparable<?>> entries);
}
