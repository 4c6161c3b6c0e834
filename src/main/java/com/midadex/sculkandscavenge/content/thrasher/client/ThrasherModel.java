/*
 * Supplies GeckoLib with the geometry, animation and texture locations for the thrasher entity.
 * Every thrasher gets the same three constant locations, whatever its state, so state-dependent
 * looks come only from animations and the renderer.
 */
package com.midadex.sculkandscavenge.content.thrasher.client;

import com.midadex.sculkandscavenge.content.thrasher.entity.ThrasherEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public final class ThrasherModel extends GeoModel<ThrasherEntity> {
    /**
     * These two locations are built in the sculk_and_scavenge namespace, so the geo and animation
     * JSON must sit under that mod's assets.
     */
    private static final class_2960 MODEL = class_2960.method_60655("sculk_and_scavenge", "geo/thrasher.geo.json");
    private static final class_2960 ANIMATION = class_2960.method_60655("sculk_and_scavenge", "animations/thrasher.animation.json");
    /**
     * This one is built without the mod namespace, so the texture is looked up as a block texture
     * outside the mod's assets.
     */
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/block/slime_block.png");

    @Override
    public class_2960 getModelResource(ThrasherEntity object) {
        return MODEL;
    }

    @Override
    public class_2960 getTextureResource(ThrasherEntity object) {
        return TEXTURE;
    }

    @Override
    public class_2960 getAnimationResource(ThrasherEntity animatable) {
        return ANIMATION;
    }
}
