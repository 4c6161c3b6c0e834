/*
 * Builds a class_1826 item from a supplied class_1299 and the background and highlight ints, using
 * fresh default class_1792.class_1793 settings.
 */
package com.midadex.sculkandscavenge.platform.fabric;

import java.util.function.Supplier;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1792;
import net.minecraft.class_1826;

public final class PlatformHelperImpl {
    private PlatformHelperImpl() {
    }

    /**
     * type.get() is called at once, so the supplier must already resolve when this runs; both ints
     * pass through unchanged and in the same order.
     */
    public static class_1792 createSpawnEgg(Supplier<? extends class_1299<? extends class_1308>> type, int background, int highlight) {
        return new class_1826(type.get(), background, highlight, new class_1792.class_1793());
    }
}
