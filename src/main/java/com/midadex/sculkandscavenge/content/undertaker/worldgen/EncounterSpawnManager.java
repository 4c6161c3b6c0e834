package com.midadex.sculkandscavenge.content.undertaker.worldgen;

import com.midadex.sculkandscavenge.config.SculkAndScavengeConfig;
import com.midadex.sculkandscavenge.content.undertaker.entity.UndertakerEntity;
import com.midadex.sculkandscavenge.registry.ModEntities;

import dev.architectury.event.events.common.TickEvent;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_5321;

/**
 * The Undertaker's deferred spawn. The grave feature runs during world generation, so the spawn
 * is queued and performed on a later server level tick once the chunk is loaded, and only if the
 * anchor block is still solid.
 */
public final class EncounterSpawnManager {

    /**
     * Stores the dimension key rather than the level, so no worldgen level reference outlives
     * generation.
     */
    private record Pending(class_5321<class_1937> level, class_2338 pos) {
    }

    /**
     * Keyed by packed chunk position, so one spawn per chunk at most. The map is concurrent
     * because worldgen writes from worker threads while the server tick drains it.
     */
    private static final Map<Long, Pending> PENDING = new ConcurrentHashMap<>();

    private EncounterSpawnManager() {
    }

    /** Called from the grave feature during world generation. Last grave per chunk wins. */
    public static void markPending(class_3218 level, class_2338 ground) {
        // A later grave in the same chunk replaces the earlier pending entry.
        PENDING.put(new class_1923(ground).method_8324(), new Pending(level.method_27983(), ground));
    }

    public static void register() {
        TickEvent.SERVER_LEVEL_POST.register(EncounterSpawnManager::drain);
    }

    private static void drain(class_3218 level) {
        if (PENDING.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<Long, Pending>> it = PENDING.entrySet().iterator();
        while (it.hasNext()) {
            var entry = it.next();
            Pending pending = entry.getValue();
            // Every dimension's tick sees the whole map; entries from other dimensions are left
            // for their own level.
            if (!pending.level().equals(level.method_27983())) {
                continue;
            }
            class_1923 chunkPos = new class_1923(entry.getKey());
            // Checks a loaded chunk without forcing a load, so unloaded entries just wait for a
            // later tick.
            if (!level.method_14178().method_12123(chunkPos.field_9181, chunkPos.field_9180)) {
                continue; // chunk not loaded yet
            }
            // The entry is removed before spawning, so a failed or disabled spawn is dropped and
            // never retried.
            it.remove();
            spawn(level, pending.pos());
        }
    }

    private static void spawn(class_3218 level, class_2338 ground) {
        // The config is read at spawn time, not at generation, so turning spawning off also
        // discards any graves already queued.
        if (!SculkAndScavengeConfig.undertaker().spawnUndertaker) {
            return;
        }
        // Only spawn on solid footing.
        if (!level.method_8320(ground).method_51366()) {
            return;
        }
        // Spawns on the block above the ground; a null result means no entity was made and no
        // anchor is set.
        UndertakerEntity undertaker = ModEntities.UNDERTAKER.get().method_47821(level, ground.method_10084(), class_3730.field_16474);
        if (undertaker != null) {
            undertaker.setAnchor(ground.method_10084());
        }
    }
}
