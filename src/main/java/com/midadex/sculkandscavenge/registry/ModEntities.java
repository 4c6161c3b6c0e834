/*
 * Registers twelve entity types in the sculk_and_scavenge namespace through one deferred register.
 * Each field holds a RegistrySupplier whose lambda runs the class_1299.class_1300 builder only
 * when ENTITY_TYPES is registered. The lambda pairs an entity constructor with a class_1311 value
 * and chained builder settings. ModItems passes UNDERTAKER, SCULKEN_RAVEN and CONSUMING_DREAD into
 * spawn-egg creation, so those items depend on these entries resolving first.
 */
package com.midadex.sculkandscavenge.registry;

import com.midadex.sculkandscavenge.content.dread.entity.ChaosBoltEntity;
import com.midadex.sculkandscavenge.content.dread.entity.ConsumingDreadEntity;
import com.midadex.sculkandscavenge.content.dread.entity.CorruptionEntity;
import com.midadex.sculkandscavenge.content.famine.entity.FamineBoltEntity;
import com.midadex.sculkandscavenge.content.famine.entity.FamineSpecterEntity;
import com.midadex.sculkandscavenge.content.famine.entity.OmenOfFamineEntity;
import com.midadex.sculkandscavenge.content.raven.entity.SculkenBomb;
import com.midadex.sculkandscavenge.content.raven.entity.SculkenRavenEntity;
import com.midadex.sculkandscavenge.content.thrasher.entity.PoisonGlobEntity;
import com.midadex.sculkandscavenge.content.thrasher.entity.ThrasherEntity;
import com.midadex.sculkandscavenge.content.undertaker.entity.UndertakerBullet;
import com.midadex.sculkandscavenge.content.undertaker.entity.UndertakerEntity;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_7924;

public final class ModEntities {
	/**
	 * Must stay above every register call below: static fields initialize in textual order, so a
	 * later declaration would leave ENTITY_TYPES null when the first register call runs.
	 */
	public static final DeferredRegister<class_1299<?>> ENTITY_TYPES = DeferredRegister.create("sculk_and_scavenge", class_7924.field_41266);
	/**
	 * In every entry here the registry id equals the string passed to method_5905, so keep the two
	 * equal when renaming. The five entries built with class_1311.field_6302 (this one,
	 * SCULKEN_RAVEN, CONSUMING_DREAD, THRASHER and OMEN_OF_FAMINE) never chain method_27300.
	 */
	public static final RegistrySupplier<class_1299<UndertakerEntity>> UNDERTAKER = ENTITY_TYPES.register("undertaker", () -> class_1299.class_1300.method_5903(UndertakerEntity::new, class_1311.field_6302)
			.method_17687(0.6F, 1.95F).method_27299(10).method_5905("undertaker"));
	/**
	 * Each of the seven entries built with class_1311.field_17715, this one included, chains
	 * method_27300(1). This one uses the lowest method_27299 value in the class, 8, while
	 * CORRUPTION shares its 0.25F pair but uses 10.
	 */
	public static final RegistrySupplier<class_1299<UndertakerBullet>> UNDERTAKER_BULLET =
			ENTITY_TYPES.register("undertaker_bullet", () -> class_1299.class_1300.method_5903(UndertakerBullet::new, class_1311.field_17715)
					.method_17687(0.25F, 0.25F).method_27299(8).method_27300(1).method_5905("undertaker_bullet"));
	/**
	 * Uses the largest equal method_17687 pair here, 4.0F and 4.0F. Its method_27299 value of 12
	 * matches most other entries.
	 */
	public static final RegistrySupplier<class_1299<SculkenRavenEntity>> SCULKEN_RAVEN =
			ENTITY_TYPES.register("sculken_raven", () -> class_1299.class_1300.method_5903(SculkenRavenEntity::new, class_1311.field_6302)
					.method_17687(4.0F, 4.0F).method_27299(12).method_5905("sculken_raven"));
	public static final RegistrySupplier<class_1299<SculkenBomb>> SCULKEN_BOMB =
			ENTITY_TYPES.register("sculken_bomb", () -> class_1299.class_1300.method_5903(SculkenBomb::new, class_1311.field_17715)
					.method_17687(0.5F, 0.5F).method_27299(10).method_27300(1).method_5905("sculken_bomb"));
	public static final RegistrySupplier<class_1299<ConsumingDreadEntity>> CONSUMING_DREAD =
			ENTITY_TYPES.register("consuming_dread", () -> class_1299.class_1300.method_5903(ConsumingDreadEntity::new, class_1311.field_6302)
					.method_17687(1.9F, 1.5F).method_27299(12).method_5905("consuming_dread"));
	/**
	 * CHAOS_BOLT and FAMINE_BOLT chain the same builder values: 0.35F twice, method_27299(12) and
	 * method_27300(1). They differ only in constructor and id.
	 */
	public static final RegistrySupplier<class_1299<ChaosBoltEntity>> CHAOS_BOLT =
			ENTITY_TYPES.register("chaos_bolt", () -> class_1299.class_1300.method_5903(ChaosBoltEntity::new, class_1311.field_17715)
					.method_17687(0.35F, 0.35F).method_27299(12).method_27300(1).method_5905("chaos_bolt"));
	public static final RegistrySupplier<class_1299<CorruptionEntity>> CORRUPTION =
			ENTITY_TYPES.register("corruption", () -> class_1299.class_1300.method_5903(CorruptionEntity::new, class_1311.field_17715)
					.method_17687(0.25F, 0.25F).method_27299(10).method_27300(1).method_5905("corruption"));
	public static final RegistrySupplier<class_1299<PoisonGlobEntity>> POISON_GLOB =
			ENTITY_TYPES.register("poison_glob", () -> class_1299.class_1300.method_5903(PoisonGlobEntity::new, class_1311.field_17715)
					.method_17687(0.4F, 0.4F).method_27299(12).method_27300(1).method_5905("poison_glob"));
	public static final RegistrySupplier<class_1299<FamineBoltEntity>> FAMINE_BOLT =
			ENTITY_TYPES.register("famine_bolt", () -> class_1299.class_1300.method_5903(FamineBoltEntity::new, class_1311.field_17715)
					.method_17687(0.35F, 0.35F).method_27299(12).method_27300(1).method_5905("famine_bolt"));
	/**
	 * Every other field_17715 entry passes two equal small floats to method_17687. This one passes
	 * 1.7F and 4.8F, the same pair as OMEN_OF_FAMINE, and has the highest method_27299 value in
	 * the class, 14.
	 */
	public static final RegistrySupplier<class_1299<FamineSpecterEntity>> FAMINE_SPECTER =
			ENTITY_TYPES.register("famine_specter", () -> class_1299.class_1300.method_5903(FamineSpecterEntity::new, class_1311.field_17715)
					.method_17687(1.7F, 4.8F).method_27299(14).method_27300(1).method_5905("famine_specter"));
	public static final RegistrySupplier<class_1299<ThrasherEntity>> THRASHER =
			ENTITY_TYPES.register("thrasher", () -> class_1299.class_1300.method_5903(ThrasherEntity::new, class_1311.field_6302)
					.method_17687(3.0F, 6.5F).method_27299(12).method_5905("thrasher"));
	/**
	 * Shares the 1.7F, 4.8F pair with FAMINE_SPECTER but uses class_1311.field_6302,
	 * method_27299(12) and no method_27300.
	 */
	public static final RegistrySupplier<class_1299<OmenOfFamineEntity>> OMEN_OF_FAMINE =
			ENTITY_TYPES.register("omen_of_famine", () -> class_1299.class_1300.method_5903(OmenOfFamineEntity::new, class_1311.field_6302)
					.method_17687(1.7F, 4.8F).method_27299(12).method_5905("omen_of_famine"));
	private ModEntities() {
	}
}
