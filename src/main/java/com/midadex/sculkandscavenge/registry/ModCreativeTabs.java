/*
 * Declares one creative tab in the sculk_and_scavenge namespace and fills it. TABS holds the
 * deferred entry, and appendItems adds five item stacks to MAIN_TAB; the tab icon and those stacks
 * read ModItems suppliers only when they are called.
 */
package com.midadex.sculkandscavenge.registry;

import dev.architectury.registry.CreativeTabRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_7924;

public final class ModCreativeTabs {
	public static final DeferredRegister<class_1761> TABS = DeferredRegister.create("sculk_and_scavenge", class_7924.field_44688);
	/**
	 * The icon lambda builds a new class_1799 from UNDERTAKER_SPAWN_EGG on each call, so that item
	 * must be registered before the icon is first requested.
	 */
	public static final RegistrySupplier<class_1761> MAIN_TAB = TABS.register("sculk_and_scavenge", () ->
			CreativeTabRegistry.create(class_2561.method_43471("itemGroup.sculk_and_scavenge"), () -> new class_1799(ModItems.UNDERTAKER_SPAWN_EGG.get())));

	private ModCreativeTabs() {
	}

	/**
	 * Stacks are appended in stream order: feather, undertaker egg, raven egg, dread egg, then
	 * corruption, and each supplier makes a fresh stack.
	 */
	public static void appendItems() {
		CreativeTabRegistry.appendStack(MAIN_TAB, Stream.<Supplier<class_1799>>of(() -> new class_1799(ModItems.SCULK_FEATHER.get()), () -> new class_1799(ModItems.UNDERTAKER_SPAWN_EGG.get()), () -> new class_1799(ModItems.SCULKEN_RAVEN_SPAWN_EGG.get()), () -> new class_1799(ModItems.CONSUMING_DREAD_SPAWN_EGG.get()), () -> new class_1799(ModItems.CORRUPTION.get())));
	}
}
