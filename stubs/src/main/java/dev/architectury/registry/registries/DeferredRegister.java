// Stand-in for Architectury's DeferredRegister (entries registered on register()), written for this project.
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

public final class DeferredRegister<T> {
    private final String modId;
    private final class_5321<class_2378<T>> key;
    private final List<Runnable> pending = new ArrayList<>();
    private boolean registered;

    private DeferredRegister(String modId, class_5321<class_2378<T>> key) {
        this.modId = modId;
        this.key = key;
    }

    public static <T> DeferredRegister<T> create(String modId, class_5321<class_2378<T>> key) {
        return new DeferredRegister<>(modId, key);
    }

    public <R extends T> RegistrySupplier<R> register(String path, Supplier<? extends R> supplier) {
        return register(class_2960.method_60655(modId, path), supplier);
    }

    public <R extends T> RegistrySupplier<R> register(class_2960 id, Supplier<? extends R> supplier) {
        class_2378<T> registry = class_7923.of(key);
        // Entries added after register() are queued and never run here; Architectury registers
        // such late entries at once.
        pending.add(() -> registry.register(id, supplier.get()));
        return new RegistrySupplier<>(registry, id);
    }

    public void register() {
        if (registered) {
            throw new IllegalStateException("Already registered: " + key);
        }
        registered = true;
        pending.forEach(Runnable::run);
    }
}
