/*
 * Binds the mod's entity and particle types to their client-side renderers and particle providers
 * through Architectury's registries. init passes each entity type held in ModEntities to a
 * renderer factory and each particle type in ModParticles to a provider factory. The class holds
 * no state and has a private constructor, so calling init is the only way it takes effect.
 */
package com.midadex.sculkandscavenge.client;

import com.midadex.sculkandscavenge.client.particle.FlatColoredParticle;
import com.midadex.sculkandscavenge.content.dread.client.ConsumingDreadRenderer;
import com.midadex.sculkandscavenge.content.famine.client.FamineSpecterRenderer;
import com.midadex.sculkandscavenge.content.famine.client.OmenOfFamineRenderer;
import com.midadex.sculkandscavenge.content.raven.client.renderer.SculkenRavenRenderer;
import com.midadex.sculkandscavenge.content.thrasher.client.ThrasherRenderer;
import com.midadex.sculkandscavenge.content.undertaker.client.renderer.UndertakerRenderer;
import com.midadex.sculkandscavenge.registry.ModEntities;
import com.midadex.sculkandscavenge.registry.ModParticles;

import dev.architectury.registry.client.level.entity.EntityRendererRegistry;
import dev.architectury.registry.client.particle.ParticleProviderRegistry;

import net.minecraft.class_6344;
import net.minecraft.class_916;

public final class SculkAndScavengeClient {
    private SculkAndScavengeClient() {}

    public static void init() {
        EntityRendererRegistry.register(ModEntities.UNDERTAKER, UndertakerRenderer::new);
        EntityRendererRegistry.register(ModEntities.SCULKEN_RAVEN, SculkenRavenRenderer::new);
        // UNDERTAKER_BULLET, SCULKEN_BOMB, CHAOS_BOLT, POISON_GLOB and FAMINE_BOLT all share the
        // class_6344 constructor rather than a dedicated renderer.
        EntityRendererRegistry.register(ModEntities.UNDERTAKER_BULLET, class_6344::new);
        EntityRendererRegistry.register(ModEntities.SCULKEN_BOMB, class_6344::new);
        EntityRendererRegistry.register(ModEntities.CONSUMING_DREAD, ConsumingDreadRenderer::new);
        EntityRendererRegistry.register(ModEntities.CHAOS_BOLT, class_6344::new);
        // CORRUPTION is the only entity here bound to class_916.
        EntityRendererRegistry.register(ModEntities.CORRUPTION, class_916::new);
        EntityRendererRegistry.register(ModEntities.POISON_GLOB, class_6344::new);
        EntityRendererRegistry.register(ModEntities.FAMINE_BOLT, class_6344::new);
        EntityRendererRegistry.register(ModEntities.FAMINE_SPECTER, FamineSpecterRenderer::new);
        EntityRendererRegistry.register(ModEntities.THRASHER, ThrasherRenderer::new);
        EntityRendererRegistry.register(ModEntities.OMEN_OF_FAMINE, OmenOfFamineRenderer::new);
        // SWIRL and AREA share one particle implementation; each Provider is built with the sprite
        // set the registry hands it, and the options attached to each particle decide its color
        // and scale.
        ParticleProviderRegistry.register(ModParticles.SWIRL, FlatColoredParticle.Provider::new);
        ParticleProviderRegistry.register(ModParticles.AREA, FlatColoredParticle.Provider::new);
    }
}
