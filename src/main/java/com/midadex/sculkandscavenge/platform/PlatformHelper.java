/*
 * Offers one static entry point for making a spawn egg item from an entity type supplier and two
 * colours. The construction itself is delegated to PlatformHelperImpl.
 */
package com.midadex.sculkandscavenge.platform;

import com.midadex.sculkandscavenge.platform.fabric.PlatformHelperImpl;

import dev.architectury.injectables.annotations.ExpectPlatform;

import java.util.function.Supplier;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1792;

/**
 * Architectury {@code @ExpectPlatform} seam for the per-platform construction of spawn eggs
 * ({@code PlatformHelperImpl#createSpawnEgg}).
 */
public final class PlatformHelper {

    private PlatformHelper() {
    }

    /**
     * The entity type is passed as a Supplier rather than the type itself, so the implementation
     * can put off resolving it. The two ints are the egg's primary and secondary colours.
     */
    @ExpectPlatform
    public static class_1792 createSpawnEgg(Supplier<? extends class_1299<? extends class_1308>> type,
                                            int primaryColor, int secondaryColor) {
        return PlatformHelperImpl.createSpawnEgg(type, primaryColor, secondaryColor);
    }
}
