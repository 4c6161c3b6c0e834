// Stand-in for Architectury's TickEvent (server level tick events), written for this project.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import net.minecraft.class_3218;

public interface TickEvent {
    Event<ServerLevelTick> SERVER_LEVEL_POST = new Event<>(listeners -> level -> listeners.forEach(l -> l.tick(level)));

    @FunctionalInterface
    interface ServerLevelTick {
        void tick(class_3218 level);
    }
}
