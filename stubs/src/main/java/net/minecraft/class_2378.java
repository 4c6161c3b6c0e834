// Stand-in for Minecraft's Registry (class_2378), written for this project.
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2378<T> implements Iterable<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) { this.key = key; }

    public synchronized <V extends T> V register(class_2960 id, V value) {
        // Re-registering an id replaces the old value and drops its reverse mapping, whereas
        // Minecraft's registry rejects a duplicate key.
        T old = byId.put(id, value);
        if (old != null) ids.remove(old);
        ids.put(value, id);
        return value;
    }

    public T get(class_2960 id) { return byId.get(id); }
    public class_2960 getId(T value) { return ids.get(value); }
    public Set<class_2960> getIds() { return Collections.unmodifiableSet(byId.keySet()); }
    public Collection<T> values() { return Collections.unmodifiableCollection(byId.values()); }

    public class_6880<T> getEntry(T value) {
        class_2960 id = getId(value);
        return new class_6880.class_6883<>(id == null ? null : class_5321.method_29179(key, id), value);
    }

    @Override
    public Iterator<T> iterator() { return values().iterator(); }

    @Override
    public String toString() { return "Registry[" + key.getValue() + "]"; }
}
