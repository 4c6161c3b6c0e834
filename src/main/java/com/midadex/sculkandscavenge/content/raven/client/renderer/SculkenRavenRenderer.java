/*
 * Draws the raven with the model above and turns it half transparent while the entity reports a
 * phasing cloud. The flag comes each tick from the synced move state and block overlap, so the
 * client decides this without extra data.
 */
package com.midadex.sculkandscavenge.content.raven.client.renderer;

import com.midadex.sculkandscavenge.content.raven.client.model.SculkenRavenModel;
import com.midadex.sculkandscavenge.content.raven.entity.SculkenRavenEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.util.Color;

public class SculkenRavenRenderer extends GeoEntityRenderer<SculkenRavenEntity> {
    public SculkenRavenRenderer(class_5617.class_5618 context) {
        super(context, new SculkenRavenModel());
    }

    @Override
    public Color getRenderColor(SculkenRavenEntity animatable, float partialTick, int packedLight) {
        if (animatable.isPhasingCloud()) {
            // Alpha 0.5 with white RGB halves opacity and leaves the texture's colours unchanged.
            return Color.ofARGB(0.5F, 1.0F, 1.0F, 1.0F);
        }
        return super.getRenderColor(animatable, partialTick, packedLight);
    }

    @Override
    public @Nullable class_1921 getRenderType(SculkenRavenEntity animatable, class_2960 texture, class_4597 bufferSource, float partialTick) {
        // Uses the same flag as getRenderColor, so the colour and render type change in the same
        // frame.
        if (animatable.isPhasingCloud()) return class_1921.method_23580(texture);
        return super.getRenderType(animatable, texture, bufferSource, partialTick);
    }
}
