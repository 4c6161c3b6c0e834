package com.midadex.sculkandscavenge.content.undertaker.ai;

import com.midadex.sculkandscavenge.content.undertaker.entity.UndertakerEntity;

import net.minecraft.class_1361;
import net.minecraft.class_1657;

/**
 * Watches nearby players like vanilla, but only while the undertaker has no target,
 * and records a watched player it can see as the observed player.
 */
public final class UndertakerLookAtPlayerGoal extends class_1361 {
    private final UndertakerEntity undertaker;

    public UndertakerLookAtPlayerGoal(UndertakerEntity undertaker, float range, float probability) {
        super(undertaker, class_1657.class, range, probability);
        this.undertaker = undertaker;
    }

    @Override
    public boolean method_6264() {
        // Looking at players is idle behaviour and gives way as soon as a target exists.
        if (undertaker.method_5968() != null) {
            return false;
        }
        return super.method_6264();
    }

    @Override
    public void method_6269() {
        super.method_6269();
        // The observed player is recorded once, at start, and only if it is in line of sight then.
        if (field_6484 instanceof class_1657 player && undertaker.method_6057(player)) {
            undertaker.setObservedPlayer(player);
        }
    }

    @Override
    public boolean method_6266() {
        // Acquiring a target mid-watch ends the goal, and stop then clears the observed player.
        return undertaker.method_5968() == null && super.method_6266();
    }

    @Override
    public void method_6270() {
        super.method_6270();
        // Cleared on every stop, even if no player was recorded at start.
        undertaker.clearObservedPlayer();
    }
}
