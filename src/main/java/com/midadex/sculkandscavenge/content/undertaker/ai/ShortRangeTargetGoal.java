package com.midadex.sculkandscavenge.content.undertaker.ai;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1400;
import net.minecraft.class_238;

/**
 * Nearest-attackable-target goal whose search box uses a fixed acquisition range instead of
 * the range passed in by the base goal.
 */
public final class ShortRangeTargetGoal<T extends class_1309> extends class_1400<T> {

    /**
     * Half-size of the search box on every axis, vertical included.
     */
    private final double acquisitionRange;

    public ShortRangeTargetGoal(class_1308 mob, Class<T> targetType, boolean mustSee, double acquisitionRange) {
        super(mob, targetType, mustSee);
        this.acquisitionRange = acquisitionRange;
    }

    /**
     * The base goal's range argument is ignored; acquisition always uses the fixed range given at
     * construction.
     */
    @Override
    protected class_238 method_6321(double ignored) {
        return this.field_6660.method_5829().method_1009(acquisitionRange, acquisitionRange, acquisitionRange);
    }
}
