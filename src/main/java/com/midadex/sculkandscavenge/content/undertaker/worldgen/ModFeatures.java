package com.midadex.sculkandscavenge.content.undertaker.worldgen;

import dev.architectury.registry.level.biome.BiomeModifications;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_2893;
import net.minecraft.class_2960;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5321;
import net.minecraft.class_6796;
import net.minecraft.class_6908;
import net.minecraft.class_7924;

/** Feature and biome-modifier registration for the Undertaker's worldgen encounter. */
public final class ModFeatures {

    /**
     * Architectury deferred register, which defers the actual registration until register() is
     * called on each loader.
     */
    public static final DeferredRegister<class_3031<?>> FEATURES = DeferredRegister.create("sculk_and_scavenge", class_7924.field_41267);

    public static final RegistrySupplier<class_3031<class_3111>> GRAVE_ENCOUNTER =
            FEATURES.register(class_2960.method_60655("sculk_and_scavenge", "grave"), GraveEncounterFeature::new);

    /**
     * Key of a placed feature that is expected to be defined in data; the code only references it.
     */
    public static final class_5321<class_6796> GRAVE_PLACED =
            class_5321.method_29179(class_7924.field_41245, class_2960.method_60655("sculk_and_scavenge", "grave_encounter"));

    private ModFeatures() {
    }

    public static void register() {
        FEATURES.register();
    }

    /** Adds the grave placed feature to every biome outside the three excluded biome tags. */
    public static void injectBiomes() {
        // Three biome tags are excluded; every other biome gets the grave in the
        // surface-structures generation step.
        BiomeModifications.addProperties(ctx -> !ctx.hasTag(class_6908.field_36518) && !ctx.hasTag(class_6908.field_37394) && !ctx.hasTag(class_6908.field_36509),
                (ctx, props) -> props.getGenerationProperties().addFeature(class_2893.class_2895.field_13173, GRAVE_PLACED));
        // The grave feature defers each Undertaker spawn; drain pending ones after each server level tick.
        EncounterSpawnManager.register();
    }
}
