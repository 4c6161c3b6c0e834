// Stand-in for Minecraft's Registries (class_7923), written for this project.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_7923 {
    private static final Map<class_2960, class_2378<?>> REGISTRIES = new ConcurrentHashMap<>();
    // The class whose static init fills a registry with its vanilla entries.
    private static final Map<String, String> BOOTSTRAP = Map.of("particle_type", "net.minecraft.class_2398",
            "sound_event", "net.minecraft.class_3417", "entity_type", "net.minecraft.class_1299", "block", "net.minecraft.class_2246",
            "item", "net.minecraft.class_1802");

    @SuppressWarnings("unchecked")
    public static <T> class_2378<T> of(class_5321<? extends class_2378<T>> registryKey) {
        class_2378<?> r = REGISTRIES.get(registryKey.getValue());
        if (r != null) return (class_2378<T>) r;
        // An unknown key gets a new empty registry here, where Minecraft's root registry lookup
        // gives null.
        class_2378<T> created = new class_2378<>((class_5321<class_2378<T>>) registryKey);
        r = REGISTRIES.putIfAbsent(registryKey.getValue(), created);
        if (r != null) return (class_2378<T>) r;
        String boot = BOOTSTRAP.get(registryKey.getValue().getPath());
        if (boot != null) {
            try {
                Class.forName(boot, true, class_7923.class.getClassLoader());
            } catch (ClassNotFoundException ignored) {
            }
        }
        return created;
    }
}
