/*
 * Gives GeckoLib fixed locations: geometry and animations from the mod's own namespace, the
 * texture from the vanilla namespace. Each getter ignores the animatable, so the Omen and its
 * specter share identical resources.
 */
package com.midadex.sculkandscavenge.content.famine.client;

import net.minecraft.class_2960;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

/**
 * Omen Of Famine uses its own geometry and animations with the vanilla horse
 * skeleton texture.
 */
public final class OmenOfFamineModel<T extends GeoAnimatable> extends GeoModel<T> {

	private static final class_2960 MODEL =
			class_2960.method_60655("sculk_and_scavenge", "geo/omen_of_famine.geo.json");
	/**
	 * The specter's controller loops "animation.omen.charge", so that animation must exist in this
	 * file.
	 */
	private static final class_2960 ANIMATION =
			class_2960.method_60655("sculk_and_scavenge", "animations/omen_of_famine.animation.json");
	// Vanilla horse skeleton texture.
	private static final class_2960 TEXTURE =
			class_2960.method_60656("textures/entity/horse/horse_skeleton.png");

	@Override
	public class_2960 getModelResource(T animatable) {
		return MODEL;
	}

	@Override
	public class_2960 getTextureResource(T animatable) {
		return TEXTURE;
	}

	@Override
	public class_2960 getAnimationResource(T animatable) {
		return ANIMATION;
	}
}
