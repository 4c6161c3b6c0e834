/*
 * Registers five undertaker sound events through a helper that derives each event from its path.
 * The helper keeps the registry key and the event's own id identical, both in the
 * sculk_and_scavenge namespace.
 */
package com.midadex.sculkandscavenge.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7924;

public final class ModSounds {
	public static final DeferredRegister<class_3414> SOUND_EVENTS = DeferredRegister.create("sculk_and_scavenge", class_7924.field_41225);
	public static final RegistrySupplier<class_3414> UNDERTAKER_IDLE = register("entity.undertaker.idle");
	public static final RegistrySupplier<class_3414> UNDERTAKER_WARY = register("entity.undertaker.wary");
	public static final RegistrySupplier<class_3414> UNDERTAKER_NOTICE = register("entity.undertaker.notice");
	public static final RegistrySupplier<class_3414> UNDERTAKER_HURT = register("entity.undertaker.hurt");
	public static final RegistrySupplier<class_3414> UNDERTAKER_DEATH = register("entity.undertaker.death");

	private ModSounds() {
	}

	/**
	 * For "entity.undertaker.idle", both the registry entry and the id use that path under
	 * namespace sculk_and_scavenge. The id is built during class initialization, but the
	 * class_3414 is created only when the supplier runs. SOUND_EVENTS must stay declared above the
	 * callers.
	 */
	private static RegistrySupplier<class_3414> register(final String path) {
		var id = class_2960.method_60655("sculk_and_scavenge", path);
		return SOUND_EVENTS.register(path, () -> class_3414.method_47908(id));
	}
}
