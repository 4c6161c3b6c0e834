/*
 * Draws each undertaker through GeckoLib's entity renderer, giving every renderer instance its own
 * UndertakerModel for geometry, animation and texture.
 */
package com.midadex.sculkandscavenge.content.undertaker.client.renderer;

import com.midadex.sculkandscavenge.content.undertaker.client.model.UndertakerModel;
import com.midadex.sculkandscavenge.content.undertaker.entity.UndertakerEntity;

import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class UndertakerRenderer extends GeoEntityRenderer<UndertakerEntity> {
    public UndertakerRenderer(class_5617.class_5618 context) {
        super(context, new UndertakerModel());
    }
}
