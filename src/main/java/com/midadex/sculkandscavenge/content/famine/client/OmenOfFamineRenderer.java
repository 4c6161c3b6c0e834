/*
 * Draws the Omen of Famine with the shared model and default colour, and sets the shadow field to
 * 0.85 where the specter sets it to zero.
 */
package com.midadex.sculkandscavenge.content.famine.client;

import com.midadex.sculkandscavenge.content.famine.entity.OmenOfFamineEntity;

import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class OmenOfFamineRenderer extends GeoEntityRenderer<OmenOfFamineEntity> {

	public OmenOfFamineRenderer(class_5617.class_5618 context) {
		super(context, new OmenOfFamineModel<>());
		this.field_4673 = 0.85F;
	}
}
