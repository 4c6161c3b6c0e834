/*
 * Supplies GeckoLib with the geometry, animation and texture for ConsumingDreadEntity. The three
 * resource locations are built once as constants and returned for any entity passed in, so every
 * instance shares one look and the entity argument is never read.
 */
package com.midadex.sculkandscavenge.content.dread.client;

import com.midadex.sculkandscavenge.content.dread.entity.ConsumingDreadEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public final class ConsumingDreadModel extends GeoModel<ConsumingDreadEntity> {
    private static final class_2960 MODEL = class_2960.method_60655("sculk_and_scavenge", "geo/direwolf.geo.json");
    private static final class_2960 ANIMATIONS = class_2960.method_60655("sculk_and_scavenge", "animations/direwolf.animations.json");
    private static final class_2960 TEXTURE = class_2960.method_60655("sculk_and_scavenge", "textures/entity/dire_wolf.png");

    @Override
    public class_2960 getModelResource(ConsumingDreadEntity entity) {return MODEL;}

    @Override
    public class_2960 getTextureResource(ConsumingDreadEntity entity) {return TEXTURE;}

    @Override
    public class_2960 getAnimationResource(ConsumingDreadEntity entity) {return ANIMATIONS;}
}
