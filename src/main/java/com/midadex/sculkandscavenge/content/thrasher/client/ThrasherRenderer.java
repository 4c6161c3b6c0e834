/*
 * Draws the thrasher through GeckoLib with ThrasherModel. While the entity reports itself
 * underground it returns no render type, so nothing is drawn.
 */
package com.midadex.sculkandscavenge.content.thrasher.client;

import com.midadex.sculkandscavenge.content.thrasher.entity.ThrasherEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class ThrasherRenderer extends GeoEntityRenderer<ThrasherEntity> {
    public ThrasherRenderer(class_5617.class_5618 ctx) {
        super(ctx, new ThrasherModel());
        // Sets an inherited renderer field to 1.4 at construction.
        this.field_4673 = 1.4f;
    }

    @Override
    @Nullable
    public class_1921 getRenderType(ThrasherEntity animatable, class_2960 texture, class_4597 bufferSource, float partialTick) {
        // Hidden while buried
        return animatable.isUnderground() ? null : class_1921.method_23578(texture);
    }
}
