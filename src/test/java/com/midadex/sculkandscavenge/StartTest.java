/*
 * Boots a plains world once with a fresh config directory and checks start-up results: the exact
 * set of ids this mod adds to each of six registries, that its creative tab holds five distinct
 * items, and that each of five mobs spawns with its default health and survives a tick without
 * errors.
 */
package com.midadex.sculkandscavenge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.class_1761;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest {
    private static Host host;

    @BeforeAll
    static void boot() throws Exception {
        // Points the config at an empty temp directory, so defaults apply instead of any config
        // left over from another run.
        System.setProperty("autoconfig.dir", Files.createTempDirectory("start-config").toString());
        host = Host.boot("minecraft:plains");
    }

    /**
     * Keeps only this mod's namespace and sorts the paths, so each expected list must be written
     * in sorted order.
     */
    private static List<String> ours(class_2378<?> registry) {
        return registry.getIds().stream().filter(id -> id.getNamespace().equals("sculk_and_scavenge"))
                .map(class_2960::getPath).sorted().collect(Collectors.toList());
    }

    @Test
    void everyEntryIsRegistered() {
        assertEquals(List.of("chaos_bolt", "consuming_dread", "corruption", "famine_bolt", "famine_specter", "omen_of_famine",
                "poison_glob", "sculken_bomb", "sculken_raven", "thrasher", "undertaker", "undertaker_bullet"), ours(class_7923.of(class_7924.field_41266)));
        assertEquals(List.of("consuming_dread_spawn_egg", "corruption", "sculk_feather", "sculken_raven_spawn_egg", "undertaker_spawn_egg"),
                ours(class_7923.of(class_7924.field_41197)));
        assertEquals(List.of("entity.undertaker.death", "entity.undertaker.hurt", "entity.undertaker.idle", "entity.undertaker.notice",
                "entity.undertaker.wary"), ours(class_7923.of(class_7924.field_41225)));
        assertEquals(List.of("area", "swirl"), ours(class_7923.of(class_7924.field_41210)));
        assertEquals(List.of("grave"), ours(class_7923.of(class_7924.field_41267)));
        assertEquals(List.of("sculk_and_scavenge"), ours(class_7923.of(class_7924.field_44688)));
        class_1761 tab = class_7923.of(class_7924.field_44688).get(class_2960.of("sculk_and_scavenge:sculk_and_scavenge"));
        // Counts distinct items among the tab entries, so an item added twice still counts once.
        assertEquals(5, tab.entries.stream().map(e -> e.get().method_7909()).distinct().count());
    }

    @Test
    void everyMobSpawnsWithItsDefaultAttributesAndTicks() {
        Map<String, String> health = Map.of("undertaker", "150.0", "sculken_raven", "400.0", "consuming_dread", "260.0",
                "thrasher", "360.0", "omen_of_famine", "440.0");
        health.forEach((id, h) -> {
            // Each mob gets its own z from its id length times four, for example thrasher 8 gives
            // z 32 and undertaker 10 gives z 40; the five lengths differ, so no two spawn on top
            // of each other.
            String out = host.run("summon sculk_and_scavenge:" + id + " 0 -60 " + id.length() * 4).get(0);
            assertTrue(out.startsWith("summoned") && out.endsWith("health " + h), out);
        });
        List<String> tick = host.run("tick 1");
        assertFalse(tick.stream().anyMatch(l -> l.contains("error")), tick::toString);
    }
}
