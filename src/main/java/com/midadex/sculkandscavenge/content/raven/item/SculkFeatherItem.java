/*
 * An item that adds one translated lore line to its tooltip, styled with two formatting codes,
 * before handing the same tooltip list to the parent item's tooltip method. The item holds no
 * state of its own.
 */
package com.midadex.sculkandscavenge.content.raven.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public class SculkFeatherItem extends class_1792 {
    public SculkFeatherItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        // The lore line is added before the parent method runs, so it comes ahead of any lines the
        // parent adds.
        tooltip.add(class_2561.method_43471("item.sculk_and_scavenge.sculk_feather.lore").method_27695(class_124.field_1080, class_124.field_1056));
        super.method_7851(stack, context, tooltip, flag);
    }
}
