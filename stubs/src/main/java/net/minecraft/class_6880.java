// Stand-in for Minecraft's RegistryEntry (class_6880), written for this project.
package net.minecraft;

import java.util.Objects;

public interface class_6880<T> {
    T comp_349();

    static <T> class_6880<T> method_40223(T value) { return new class_6883<>(null, value); }

    // One holder for both direct and registered entries; entries are equal when their values are.
    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        public class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T comp_349() { return value; }

        @Override
        public boolean equals(Object o) { return o instanceof class_6880<?> e && Objects.equals(value, e.comp_349()); }

        @Override
        public int hashCode() { return Objects.hashCode(value); }

        @Override
        public String toString() { return "Entry{" + (key != null ? key.getValue() : value) + "}"; }
    }
}
