package com.midadex.sculkandscavenge.content.raven.client.renderer;

import com.midadex.sculkandscavenge.content.raven.client.model.SculkenRavenModel;
import com.midadex.sculkandscavenge.content.raven.entity.SculkenRavenEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.util.Color;

public class SculkenRavenRenderer extends GeoEntityRenderer<SculkenRavenEntity> {
    public SculkenRavenRenderer(class_5617.class_5618 context) {
        // Each renderer owns its own SculkenRavenModel instance.
        super(context, new SculkenRavenModel());
    }

    @Override
    public void method_3936(SculkenRavenEntity entity, float entityYaw, float partialTick, class_4587 poseStack, class_4597 bufferSource, int packedLight) {
        super.method_3936(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public Color getRenderColor(SculkenRavenEntity animatable, float partialTick, int packedLight) {
        if (this.animatable.isPhasingCloud()) {
            // Full white with alpha 0.5 leaves the texture colours untouched and only halves
            // opacity while the raven is phasing.
            return Color.ofARGB(0.5F, 1.0F, 1.0F, 1.0F);
        }
        return super.getRenderColor(animatable, partialTick, packedLight);
    }

    @Override
    public void renderFinal(class_4587 poseStack, SculkenRavenEntity animatable, BakedGeoModel model, class_4597 bufferSource, @Nullable class_4588 buffer, float partialTick, int packedLight, int packedOverlay, int colour) {
        super.renderFinal(poseStack, animatable, model, bufferSource, buffer, partialTick, packedLight, packedOverlay, colour);
    }

    @Override
    public @Nullable class_1921 getRenderType(SculkenRavenEntity animatable, class_2960 texture, class_4597 bufferSource, float partialTick) {
        // Pairs with the 0.5 alpha in getRenderColor: phasing switches to a separate render type
        // built from the same texture, and other states keep the default.
        if (animatable.isPhasingCloud()) return class_1921.method_23580(texture);
        return super.getRenderType(animatable, texture, bufferSource, partialTick);
    }
}
