/*
 * Registers two particle types, swirl and area, in the sculk_and_scavenge namespace through one
 * deferred register.
 */
package com.midadex.sculkandscavenge.registry;

import com.midadex.sculkandscavenge.particle.FlatColoredParticleType;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_2396;
import net.minecraft.class_7924;

public final class ModParticles {
	public static final DeferredRegister<class_2396<?>> PARTICLE_TYPES = DeferredRegister.create("sculk_and_scavenge",
			class_7924.field_41210);
	/**
	 * FlatColoredParticleType::new serves as the supplier, so each entry gets its own instance
	 * once PARTICLE_TYPES is registered. SWIRL and AREA differ only in their id.
	 */
	public static final RegistrySupplier<FlatColoredParticleType> SWIRL = PARTICLE_TYPES.register("swirl", FlatColoredParticleType::new);
	public static final RegistrySupplier<FlatColoredParticleType> AREA = PARTICLE_TYPES.register("area", FlatColoredParticleType::new);

	private ModParticles() {
	}
}
