// Stand-in for Architectury's EntityRendererRegistry (renderer factory per entity type), written for this project.
package dev.architectury.registry.client.level.entity;

import host.ClientSide;
import java.util.function.Supplier;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_5617;

public final class EntityRendererRegistry {
    public static <T extends class_1297> void register(Supplier<? extends class_1299<? extends T>> type, class_5617<T> provider) {
        ClientSide.registerRenderer(type, provider);
    }
}
