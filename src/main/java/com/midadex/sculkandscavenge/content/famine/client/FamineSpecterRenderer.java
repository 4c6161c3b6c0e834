/*
 * Draws the specter with the shared Omen of Famine model and a fixed tint that ignores the entity,
 * partial tick and light, so every specter looks the same on every frame.
 */
package com.midadex.sculkandscavenge.content.famine.client;

import com.midadex.sculkandscavenge.content.famine.entity.FamineSpecterEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.util.Color;

/**
 * The specter renders as the famine model in a pale, translucent tint.
 */
public final class FamineSpecterRenderer extends GeoEntityRenderer<FamineSpecterEntity> {

	public FamineSpecterRenderer(class_5617.class_5618 context) {
		// Reusing this model gives the specter the Omen's geometry, animations and horse skeleton
		// texture, including the charge animation its controller loops.
		super(context, new OmenOfFamineModel<>());
		// no shadow
		this.field_4673 = 0.0F;
	}

	@Override
	public Color getRenderColor(FamineSpecterEntity entity, float partialTick, int packedLight) {
		// pale + translucent
		return Color.ofARGB(0.38F, 0.68F, 0.72F, 0.35F);
	}

	@Override
	public @Nullable class_1921 getRenderType(
			FamineSpecterEntity entity, class_2960 texture, class_4597 bufferSource, float partialTick) {
		// The render type is built from the texture alone, so it changes only if the model's
		// texture changes.
		return class_1921.method_23580(texture);
	}
}
