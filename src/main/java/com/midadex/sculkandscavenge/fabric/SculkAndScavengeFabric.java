/*
 * Runs the mod's common setup on Fabric. It registers features, runs the shared init, injects
 * biomes and registers default attributes for five entity types. These steps run in the order
 * shown. The entity suppliers from ModEntities are resolved with get() only after the shared init
 * has run.
 */
package com.midadex.sculkandscavenge.fabric;

import com.midadex.sculkandscavenge.SculkAndScavenge;
import com.midadex.sculkandscavenge.content.dread.entity.ConsumingDreadEntity;
import com.midadex.sculkandscavenge.content.famine.entity.OmenOfFamineEntity;
import com.midadex.sculkandscavenge.content.raven.entity.SculkenRavenEntity;
import com.midadex.sculkandscavenge.content.thrasher.entity.ThrasherEntity;
import com.midadex.sculkandscavenge.content.undertaker.entity.UndertakerEntity;
import com.midadex.sculkandscavenge.content.undertaker.worldgen.ModFeatures;
import com.midadex.sculkandscavenge.registry.ModEntities;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

public final class SculkAndScavengeFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        SculkAndScavenge.registerFeatures();
        SculkAndScavenge.init();
        ModFeatures.injectBiomes();
        // Each entity type is paired with the attribute set from its own createAttributes(). An
        // entity type added to ModEntities without a matching line here gets no default attributes
        // from this initializer.
        FabricDefaultAttributeRegistry.register(ModEntities.UNDERTAKER.get(),
                UndertakerEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(ModEntities.SCULKEN_RAVEN.get(),
                SculkenRavenEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(ModEntities.CONSUMING_DREAD.get(),
                ConsumingDreadEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(ModEntities.THRASHER.get(), ThrasherEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(ModEntities.OMEN_OF_FAMINE.get(), OmenOfFamineEntity.createAttributes());
    }
}
