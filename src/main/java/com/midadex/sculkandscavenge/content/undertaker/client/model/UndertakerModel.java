/*
 * Supplies GeckoLib with fixed model, animation and texture locations in the sculk_and_scavenge
 * namespace, the same for every undertaker. After the normal animation pass, it overwrites the
 * head bone's yaw and pitch with the entity's look angles so the head follows where the mob is
 * looking.
 */
package com.midadex.sculkandscavenge.content.undertaker.client.model;

import com.midadex.sculkandscavenge.content.undertaker.entity.UndertakerEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

/**
 * GeckoLib model for the Undertaker; resources live under {@code assets/sculk_and_scavenge/}.
 */
public class UndertakerModel extends GeoModel<UndertakerEntity> {
    private static final class_2960 MODEL =
            class_2960.method_60655("sculk_and_scavenge", "geo/undertaker.geo.json");
    private static final class_2960 ANIMATION =
            class_2960.method_60655("sculk_and_scavenge", "animations/undertaker.animation.json");
    private static final class_2960 TEXTURE =
            class_2960.method_60655("sculk_and_scavenge", "textures/entity/undertaker.png");

    @Override
    public class_2960 getModelResource(UndertakerEntity animatable) {
        return MODEL;
    }

    @Override
    public class_2960 getAnimationResource(UndertakerEntity animatable) {
        return ANIMATION;
    }

    @Override
    public class_2960 getTextureResource(UndertakerEntity animatable) {
        return TEXTURE;
    }

    @Override
    public void setCustomAnimations(
            UndertakerEntity animatable,
            long instanceId,
            AnimationState<UndertakerEntity> animationState
    ) {
        // Runs first so the keyframed animation is applied before the head rotation replaces it.
        super.setCustomAnimations(animatable, instanceId, animationState);
        // Turn the head bone toward the entity's look direction (degrees to radians).
        getBone("head").ifPresent(head -> {
            EntityModelData data = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
            // A 90 degree head yaw becomes about 1.5708 radians.
            head.setRotY(data.netHeadYaw() * (float) (Math.PI / 180.0));
            // Pitch uses the same factor: -30 degrees becomes about -0.5236 radians.
            head.setRotX(data.headPitch() * (float) (Math.PI / 180.0));
        });
    }

    /**
     * Returning false keeps a missing bone from raising an error; the empty head lookup above then
     * just skips the rotation.
     */
    @Override
    public boolean crashIfBoneMissing() {
        return false;
    }
}
