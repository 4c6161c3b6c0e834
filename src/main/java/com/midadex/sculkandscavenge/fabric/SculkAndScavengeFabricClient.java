/*
 * Runs the shared client setup on the client. It then binds the SWIRL and AREA particle types to
 * the FlatColoredParticle.Provider constructor, so both types are built by the same provider. What
 * they look like comes from the options each spawn carries.
 */
package com.midadex.sculkandscavenge.fabric;

import com.midadex.sculkandscavenge.client.SculkAndScavengeClient;
import com.midadex.sculkandscavenge.client.particle.FlatColoredParticle;
import com.midadex.sculkandscavenge.registry.ModParticles;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;

public final class SculkAndScavengeFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        SculkAndScavengeClient.init();
        ParticleFactoryRegistry.getInstance().register(ModParticles.SWIRL.get(),
                FlatColoredParticle.Provider::new);
        ParticleFactoryRegistry.getInstance().register(ModParticles.AREA.get(),
                FlatColoredParticle.Provider::new);
    }
}
