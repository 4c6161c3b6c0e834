// Stand-in for Fabric API's ParticleFactoryRegistry (client particle factories), written for this project.
package net.fabricmc.fabric.api.client.particle.v1;

import host.ClientSide;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_4002;
import net.minecraft.class_707;

public final class ParticleFactoryRegistry {
    private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();

    private ParticleFactoryRegistry() {
    }

    public static ParticleFactoryRegistry getInstance() {
        return INSTANCE;
    }

    public <T extends class_2394> void register(class_2396<T> type, PendingParticleFactory<T> factory) {
        ClientSide.registerParticleFactory(type, factory::create);
    }

    @FunctionalInterface
    public interface PendingParticleFactory<T extends class_2394> {
        /**
         * Fabric API passes its FabricSpriteProvider here, but this stub takes a class_4002.
         */
        class_707<T> create(class_4002 sprites);
    }
}
