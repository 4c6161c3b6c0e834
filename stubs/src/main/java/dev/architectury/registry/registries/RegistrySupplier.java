// Stand-in for Architectury's RegistrySupplier (lazy handle to a registered entry), written for this project.
package dev.architectury.registry.registries;

import java.util.function.Supplier;
import net.minecraft.class_2378;
import net.minecraft.class_2960;

/**
 * Only get is offered here; Architectury's version also has getId, isPresent and listen.
 */
public final class RegistrySupplier<T> implements Supplier<T> {
    private final class_2378<? super T> registry;
    private final class_2960 id;

    RegistrySupplier(class_2378<? super T> registry, class_2960 id) {
        this.registry = registry;
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object value = registry.get(id);
        if (value == null) {
            throw new IllegalStateException("Registry entry not present yet: " + id);
        }
        return (T) value;
    }

    @Override
    public String toString() {
        return "RegistrySupplier[" + id + "]";
    }
}
