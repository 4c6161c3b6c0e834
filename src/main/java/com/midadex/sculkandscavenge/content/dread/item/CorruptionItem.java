package com.midadex.sculkandscavenge.content.dread.item;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

/**
 * A corruption mote. While it sits in a living entity's inventory, it hurts
 * its holder every 10 ticks, harder the larger the stack.
 */
public final class CorruptionItem extends class_1792 {

	public CorruptionItem(class_1792.class_1793 properties) {
		super(properties);
	}

	@Override
	public void method_7888(class_1799 stack, class_1937 level, class_1297 entity, int slotId, boolean selected) {
		super.method_7888(stack, level, entity, slotId, selected);
		// Damage is applied only on the server, only to living holders, and only on ticks where
		// the holder's age is a multiple of 10, so the stack hurts twice a second rather than
		// every tick.
		if (level.field_9236 || !(entity instanceof class_1309 living) || living.field_6012 % 10 != 0) {
			return;
		}
		// 0.5 damage per item in the stack, capped at 4
		living.method_5643(level.method_48963().method_48831(), Math.min(4.0F, 0.5F * stack.method_7947()));
	}

	@Override
	public void method_7851(
			class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 tooltipFlag) {
		tooltip.add(class_2561.method_43471("item.sculk_and_scavenge.corruption.lore"));
	}
}
