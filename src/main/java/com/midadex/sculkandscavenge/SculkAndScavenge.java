/*
 * Provides the mod's two start-up entry points: one registers the world-generation features, the
 * other loads the config and then registers sounds, particles, entities, items and creative tabs
 * in a fixed order before filling the tabs.
 */
package com.midadex.sculkandscavenge;

import com.midadex.sculkandscavenge.config.SculkAndScavengeConfig;
import com.midadex.sculkandscavenge.content.undertaker.worldgen.ModFeatures;
import com.midadex.sculkandscavenge.registry.ModCreativeTabs;
import com.midadex.sculkandscavenge.registry.ModEntities;
import com.midadex.sculkandscavenge.registry.ModItems;
import com.midadex.sculkandscavenge.registry.ModParticles;
import com.midadex.sculkandscavenge.registry.ModSounds;

public final class SculkAndScavenge {
    private SculkAndScavenge() {
    }

    public static void registerFeatures() {
        ModFeatures.register();
    }

    /** Entities register before items, since spawn eggs resolve their type at once. */
    public static void init() {
        SculkAndScavengeConfig.register();
        ModSounds.SOUND_EVENTS.register();
        ModParticles.PARTICLE_TYPES.register();
        ModEntities.ENTITY_TYPES.register();
        ModItems.ITEMS.register();
        ModCreativeTabs.TABS.register();
        // Comes last, once both the items and the tabs have been registered.
        ModCreativeTabs.appendItems();
    }
}
