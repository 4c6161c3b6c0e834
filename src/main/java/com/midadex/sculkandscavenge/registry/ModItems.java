/*
 * Registers five items in the sculk_and_scavenge namespace. Two are built from custom item classes
 * with a class_1814 value set through method_7894, and three come from
 * PlatformHelper.createSpawnEgg, each fed a ModEntities supplier and two ints. Each lambda runs
 * only when ITEMS is registered, and ModCreativeTabs reads these fields for its icon and its
 * contents.
 */
package com.midadex.sculkandscavenge.registry;

import com.midadex.sculkandscavenge.content.dread.item.CorruptionItem;
import com.midadex.sculkandscavenge.content.raven.item.SculkFeatherItem;
import com.midadex.sculkandscavenge.platform.PlatformHelper;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_7924;

public final class ModItems {
	public static final DeferredRegister<class_1792> ITEMS = DeferredRegister.create("sculk_and_scavenge", class_7924.field_41197);
	public static final RegistrySupplier<class_1792> SCULK_FEATHER = ITEMS.register("sculk_feather",
			() -> new SculkFeatherItem(new class_1792.class_1793().method_7894(class_1814.field_8907)));
	/**
	 * ModEntities.UNDERTAKER is passed as the supplier itself, not its value, so the entity type
	 * is looked up inside createSpawnEgg. The two ints are the background and highlight arguments,
	 * in that order.
	 */
	public static final RegistrySupplier<class_1792> UNDERTAKER_SPAWN_EGG = ITEMS.register("undertaker_spawn_egg", () ->
			PlatformHelper.createSpawnEgg(ModEntities.UNDERTAKER, 2829099, 9116186));
	public static final RegistrySupplier<class_1792> SCULKEN_RAVEN_SPAWN_EGG = ITEMS.register("sculken_raven_spawn_egg",
			() -> PlatformHelper.createSpawnEgg(ModEntities.SCULKEN_RAVEN, 932667, 7329992));
	public static final RegistrySupplier<class_1792> CORRUPTION =
			ITEMS.register("corruption", () -> new CorruptionItem(new class_1792.class_1793().method_7894(class_1814.field_8904)));
	public static final RegistrySupplier<class_1792> CONSUMING_DREAD_SPAWN_EGG = ITEMS.register("consuming_dread_spawn_egg",
			() -> PlatformHelper.createSpawnEgg(ModEntities.CONSUMING_DREAD, 1512465, 8787221));

	private ModItems() {
	}
}
