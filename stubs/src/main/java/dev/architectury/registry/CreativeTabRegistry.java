// Stand-in for Architectury's CreativeTabRegistry (item group creation and contents), written for this project.
package dev.architectury.registry;

import dev.architectury.registry.registries.RegistrySupplier;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

public final class CreativeTabRegistry {
    public static class_1761 create(class_2561 title, Supplier<class_1799> icon) {
        return new class_1761(title, icon);
    }

    public static void appendStack(RegistrySupplier<class_1761> tab, Stream<Supplier<class_1799>> stacks) {
        // The tab must be registered already; Architectury adds stacks later, when building tabs.
        stacks.forEach(s -> tab.get().entries.add(s));
    }
}
