// Stand-in for Minecraft's DataTracker (class_2945), written for this project.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class class_2945 {
    private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();
    private final class_9221 owner;
    private final class_2940<?>[] keys;
    private final Object[] values;

    private class_2945(class_9221 owner, class_2940<?>[] keys, Object[] values) {
        this.owner = owner;
        this.keys = keys;
        this.values = values;
    }

    // Ids continue from the nearest superclass that registered data, as vanilla counts them.
    public static synchronized <T> class_2940<T> method_12791(Class<? extends class_9221> owner, class_2941<T> handler) {
        int id = LAST_IDS.containsKey(owner) ? LAST_IDS.get(owner) + 1 : countFor(owner.getSuperclass());
        // No cap on the id here; the game throws once an id passes 254.
        LAST_IDS.put(owner, id);
        return new class_2940<>(id, handler);
    }

    private static synchronized int countFor(Class<?> c) {
        for (; c != null; c = c.getSuperclass()) if (LAST_IDS.containsKey(c)) return LAST_IDS.get(c) + 1;
        return 0;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        // The game makes no such check on get; this one rejects any key not registered at that id.
        if (key.id() >= keys.length || !key.equals(keys[key.id()])) throw new IllegalArgumentException(owner.getClass().getName() + " never registered tracked key " + key.id());
        return (T) values[key.id()];
    }

    public <T> void method_12778(class_2940<T> key, T value) {
        if (!Objects.equals(method_12789(key), value)) {
            // Only the owner is notified; the game also marks the entry dirty for syncing.
            values[key.id()] = value;
            owner.method_5674(key);
        }
    }

    public static class class_9222 {
        private final class_9221 owner;
        private final class_2940<?>[] keys;
        private final Object[] values;

        public class_9222(class_9221 owner) {
            this.owner = owner;
            int n = countFor(owner.getClass());
            keys = new class_2940<?>[n];
            values = new Object[n];
        }

        public <T> class_9222 method_56912(class_2940<T> key, T value) {
            if (key.id() >= keys.length) throw new IllegalArgumentException("tracked key " + key.id() + " is past the " + keys.length + " keys made for " + owner.getClass().getName());
            if (keys[key.id()] != null) throw new IllegalArgumentException("tracked key " + key.id() + " registered twice");
            keys[key.id()] = key;
            values[key.id()] = value;
            return this;
        }

        public class_2945 build() {
            for (int i = 0; i < keys.length; i++)
                if (keys[i] == null) throw new IllegalStateException("tracked key " + i + " of " + owner.getClass().getName() + " has no start value");
            return new class_2945(owner, keys, values);
        }
    }
}
