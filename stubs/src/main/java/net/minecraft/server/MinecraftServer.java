// Stand-in for Minecraft's MinecraftServer (MinecraftServer): one superflat overworld, written for this project.
package net.minecraft.server;

import net.minecraft.class_1959;
import net.minecraft.class_3218;
import net.minecraft.class_638;
import net.minecraft.class_9383;

public class MinecraftServer {
    public class_638 clientWorld;
    private final class_9383.class_9385 reloadableRegistries = new class_9383.class_9385();
    private final class_3218 overworld;

    public MinecraftServer(String biomeId) {
        overworld = new class_3218(this, class_1959.byId(biomeId), 0L);
    }

    public class_3218 getOverworld() {
        return overworld;
    }

    public void tick() {
        // Ticks only the overworld; Minecraft's server ticks every world, plus its network.
        overworld.tick();
    }

    public class_9383.class_9385 method_58576() {
        return reloadableRegistries;
    }
}
