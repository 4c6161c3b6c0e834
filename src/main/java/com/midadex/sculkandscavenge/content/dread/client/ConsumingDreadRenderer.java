/*
 * Renders ConsumingDreadEntity as its GeckoLib model at 1.25 times size, followed by an aura of
 * nested translucent spheres. After the model is drawn, method_3936 reads the entity's aura
 * charge, radius and phase every frame and turns them into a color and alpha.
 * renderFeatheredSphere then draws six shells of varying radius and opacity through renderSphere,
 * which splits each shell into quads and emits their corners with vertex. The aura is centered one
 * block above the entity's origin.
 */
package com.midadex.sculkandscavenge.content.dread.client;

import com.midadex.sculkandscavenge.content.dread.entity.ConsumingDreadEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class ConsumingDreadRenderer extends GeoEntityRenderer<ConsumingDreadEntity> {
    private static final class_2960 AURA_TEXTURE = class_2960.method_60656("textures/block/white_concrete.png");

    public ConsumingDreadRenderer(class_5617.class_5618 context) {
        super(context, new ConsumingDreadModel());
        this.field_4673 = 0.90F;
    }

    @Override
    public void preRender(class_4587 poseStack, ConsumingDreadEntity entity, BakedGeoModel model, class_4597 bufferSource, class_4588 buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, int renderColor) {
        // The scale is applied before super.preRender so the model is drawn at 1.25 times its
        // modeled size.
        poseStack.method_22905(1.25F, 1.25F, 1.25F);
        super.preRender(poseStack, entity, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, renderColor);
    }

    @Override
    public void method_3936(ConsumingDreadEntity entity, float entityYaw, float partialTick, class_4587 poseStack, class_4597 bufferSource, int packedLight) {
        super.method_3936(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        // The push and matching pop keep the one-block lift from affecting anything rendered after
        // this entity.
        poseStack.method_22903();
        poseStack.method_22904(0.0D, 1.0D, 0.0D);
        float charge = entity.getAuraCharge();
        float radius = entity.getAuraRadius();
        // Phase 0 uses a fixed dim color whatever the charge; any other phase brightens red and
        // alpha with charge, e.g. charge 0.5 gives red 0.23 + 0.12 = 0.35 and alpha 0.28 + 0.06 =
        // 0.34, while green and blue drop to 0.008.
        float red = entity.getAuraPhase() == 0 ? 0.015F : 0.23F + charge * 0.24F;
        float greenBlue = entity.getAuraPhase() == 0 ? 0.018F : 0.008F;
        float alpha = entity.getAuraPhase() == 0 ? 0.30F : 0.28F + charge * 0.12F;

        class_4588 consumer = bufferSource.getBuffer(class_1921.method_23580(AURA_TEXTURE));
        renderFeatheredSphere(poseStack, consumer, radius, red, greenBlue, greenBlue, alpha);
        poseStack.method_22909();
    }

    // Nested translucent shells: outer ones faint, inner ones denser, for a soft edge
    private static void renderFeatheredSphere(class_4587 stack, class_4588 buffer, float radius, float red, float green, float blue, float coreAlpha) {
        // Shells run from 1.12 to 0.71 of the radius, with weights that grow inward and sum to
        // 1.0. For radius 4 and coreAlpha 0.30, the outer shell sits at 4.48 with alpha 0.0105 and
        // the inner one at 2.84 with alpha 0.111. The loop runs over radiusFactors.length, so
        // alphaWeights must stay at least as long.
        float[] radiusFactors = {1.12F, 1.05F, 0.98F, 0.90F, 0.81F, 0.71F};
        float[] alphaWeights = {0.035F, 0.065F, 0.11F, 0.17F, 0.25F, 0.37F};
        for (int i = 0; i < radiusFactors.length; i++) {
            renderSphere(stack, buffer, radius * radiusFactors[i], red, green, blue, coreAlpha * alphaWeights[i]);
        }
    }

    /**
     * Latitude runs from -π/2 to π/2 and longitude around the full circle, both in 15-degree
     * steps, giving 12 x 24 = 288 quads per sphere and 1728 across the six shells. Each quad's
     * corners go phi0/theta0, phi1/theta0, phi1/theta1, phi0/theta1, with u and v of 0 or 1, so
     * the texture is stretched over every quad.
     */
    private static void renderSphere(class_4587 stack, class_4588 buffer, float radius, float red, float green, float blue, float alpha) {
        int latitudeBands = 12;
        int longitudeBands = 24;
        for (int lat = 0; lat < latitudeBands; ++lat) {
            float phi0 = (float)(-Math.PI / 2.0D + Math.PI * lat / latitudeBands);
            float phi1 = (float)(-Math.PI / 2.0D + Math.PI * (lat + 1) / latitudeBands);
            for (int lon = 0; lon < longitudeBands; ++lon) {
                float theta0 = (float)(Math.PI * 2.0D * lon / longitudeBands);
                float theta1 = (float)(Math.PI * 2.0D * (lon + 1) / longitudeBands);
                vertex(stack, buffer, radius, phi0, theta0, red, green, blue, alpha, 0.0F, 0.0F);
                vertex(stack, buffer, radius, phi1, theta0, red, green, blue, alpha, 0.0F, 1.0F);
                vertex(stack, buffer, radius, phi1, theta1, red, green, blue, alpha, 1.0F, 1.0F);
                vertex(stack, buffer, radius, phi0, theta1, red, green, blue, alpha, 1.0F, 0.0F);
            }
        }
    }

    /**
     * The unit direction from phi and theta serves both as the normal and, times radius, as the
     * position. The position goes through the current pose matrix and the normal through the pose
     * entry, so the sphere follows the translation set in method_3936.
     */
    private static void vertex(class_4587 stack, class_4588 buffer, float radius, float phi, float theta, float red, float green, float blue, float alpha, float u, float v) {
        float cosPhi = (float)Math.cos(phi);
        float nx = cosPhi * (float)Math.cos(theta);
        float ny = (float)Math.sin(phi);
        float nz = cosPhi * (float)Math.sin(theta);
        buffer.method_22918(stack.method_23760().method_23761(), nx * radius, ny * radius, nz * radius)
                .method_22915(red, green, blue, alpha)
                .method_22913(u, v)
                .method_22922(class_4608.field_21444)
                .method_60803(15728880)
                .method_60831(stack.method_23760(), nx, ny, nz);
    }
}
