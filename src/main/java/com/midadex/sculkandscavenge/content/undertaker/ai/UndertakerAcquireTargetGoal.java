/*
 * Picks the closest player within the given range as the mob's target, but only while the mob has
 * none. The start check searches from the mob's eye position and caches the result, and starting
 * then sets that player as the target.
 */
package com.midadex.sculkandscavenge.content.undertaker.ai;

import net.minecraft.class_1308;
import net.minecraft.class_1352;
import net.minecraft.class_1657;
import net.minecraft.class_4051;

/**
 * Finds the nearest player in range as a combat target. Runs only while the mob
 * has no current target.
 */
public final class UndertakerAcquireTargetGoal extends class_1352 {
    private final class_1308 mob;
    private final double range;
    private class_1657 candidate;

    public UndertakerAcquireTargetGoal(class_1308 mob, double range) {
        this.mob = mob;
        this.range = range;
    }

    @Override
    public boolean method_6264() {
        if (mob.method_5968() != null) {
            return false;
        }
        class_4051 conditions = class_4051.method_36625().method_18418(range);
        candidate = mob.method_37908()
                .method_18463(conditions, mob, mob.method_23317(), mob.method_23320(), mob.method_23321());
        return candidate != null;
    }

    @Override
    public void method_6269() {
        mob.method_5980(candidate);
        // Dropped once handed over, so the goal keeps no player between runs.
        candidate = null;
    }
}
