// Stand-in for Architectury's ParticleProviderRegistry (particle factory per particle type), written for this project.
package dev.architectury.registry.client.particle;

import dev.architectury.registry.registries.RegistrySupplier;
import host.ClientSide;
import java.lang.reflect.Proxy;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_4002;
import net.minecraft.class_707;

public final class ParticleProviderRegistry {
    public static <T extends class_2394> void register(RegistrySupplier<? extends class_2396<T>> type, DeferredParticleProvider<T> provider) {
        ClientSide.registerParticleFactory(type.get(), sprites -> provider.create(wrap(sprites)));
    }

    private static ExtendedSpriteSet wrap(class_4002 sprites) {
        return (ExtendedSpriteSet) Proxy.newProxyInstance(ExtendedSpriteSet.class.getClassLoader(),
                new Class<?>[]{ExtendedSpriteSet.class}, (p, m, args) -> m.invoke(sprites, args));
    }

    /**
     * No methods are added here; Architectury's ExtendedSpriteSet also gives the atlas and its
     * sprite list.
     */
    public interface ExtendedSpriteSet extends class_4002 {
    }

    @FunctionalInterface
    public interface DeferredParticleProvider<T extends class_2394> {
        class_707<T> create(ExtendedSpriteSet sprites);
    }
}
