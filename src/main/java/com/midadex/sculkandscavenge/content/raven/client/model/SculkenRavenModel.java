/*
 * Supplies GeckoLib with fixed geometry, animation and texture locations in the sculk_and_scavenge
 * namespace, so every raven gets the same three resources whatever its state.
 */
package com.midadex.sculkandscavenge.content.raven.client.model;

import com.midadex.sculkandscavenge.content.raven.entity.SculkenRavenEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public class SculkenRavenModel extends GeoModel<SculkenRavenEntity> {
    /**
     * Built once and shared by all ravens, since none of the getters reads the entity passed in.
     */
    private static final class_2960 MODEL = class_2960.method_60655("sculk_and_scavenge", "geo/sculken_raven.geo.json");
    private static final class_2960 ANIMATION = class_2960.method_60655("sculk_and_scavenge", "animations/sculken_raven.animation.json");
    private static final class_2960 TEXTURE = class_2960.method_60655("sculk_and_scavenge", "textures/entity/sculken_raven.png");

    @Override
    public class_2960 getModelResource(SculkenRavenEntity animatable) {
        return MODEL;
    }

    @Override
    public class_2960 getAnimationResource(SculkenRavenEntity animatable) {
        return ANIMATION;
    }

    @Override
    public class_2960 getTextureResource(SculkenRavenEntity animatable) {
        // There is one texture for every move state; the see-through look while phasing comes from
        // the renderer.
        return TEXTURE;
    }

    /** Animations may reference bones the model lacks; skip them instead of crashing. */
    @Override
    public boolean crashIfBoneMissing() {
        return false;
    }
}
