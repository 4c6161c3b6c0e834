/*
 * Places the grave feature by command and by chunk generation and checks the result: an even
 * number of chests using the grave loot table, a slab and an anvil, an Undertaker spawned one tick
 * later and anchored by the first chest, rejection on cliffs or water, the two config switches,
 * and which biomes get graves.
 */
package com.midadex.sculkandscavenge.content.undertaker;

import static org.junit.jupiter.api.Assertions.*;

import com.midadex.sculkandscavenge.config.SculkAndScavengeConfig;
import com.midadex.sculkandscavenge.content.undertaker.entity.UndertakerEntity;
import com.midadex.sculkandscavenge.content.undertaker.worldgen.ModFeatures;
import host.Host;
import java.nio.file.Files;
import java.util.*;
import net.minecraft.*;
import org.junit.jupiter.api.*;

class GraveEncounterTest {
    private Host host;

    @BeforeAll
    static void config() throws Exception {
        // A fresh temp config directory for the whole class; each test then boots its own world.
        System.setProperty("autoconfig.dir", Files.createTempDirectory("graves").toString());
    }

    @BeforeEach
    void boot() {
        host = Host.boot("minecraft:plains");
    }

    private List<UndertakerEntity> undertakers() {
        List<UndertakerEntity> all = new ArrayList<>();
        for (class_1297 e : host.getWorld().iterateEntities()) if (e instanceof UndertakerEntity u) all.add(u);
        return all;
    }

    // Positions of the chests a command placed, from its "block x y z minecraft:chest[...]" lines.
    private static List<class_2338> chests(List<String> out) {
        List<class_2338> found = new ArrayList<>();
        for (String l : out) {
            String[] w = l.split(" ");
            // Word 4 is the block state, so chests are matched by prefix whatever their
            // properties; words 1 to 3 are the coordinates.
            if (l.startsWith("block ") && w[4].startsWith("minecraft:chest"))
                found.add(new class_2338(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])));
        }
        return found;
    }

    private List<String> place(int x, int z) {
        return host.run("place feature sculk_and_scavenge:grave " + x + " -60 " + z);
    }

    @Test
    void placedOnFlatGroundGravesHoldTheLootAndTheUndertakerComesAnchoredLater() {
        List<String> out = place(0, 0);
        List<class_2338> chests = chests(out);
        assertTrue(out.get(0).startsWith("placed") && chests.size() >= 2 && chests.size() % 2 == 0, out::toString);
        assertTrue(String.join("\n", out).contains("slab") && String.join("\n", out).contains("anvil[facing="), out::toString);
        for (class_2338 c : chests) {
            String nbt = host.run("data get block " + c.method_10263() + " " + c.method_10264() + " " + c.method_10260()).get(0);
            assertTrue(nbt.contains("LootTable:\"sculk_and_scavenge:chests/undertaker_grave\""), nbt);
        }
        assertTrue(undertakers().isEmpty(), "the spawn waits for a server tick");
        host.run("tick 1");
        UndertakerEntity u = undertakers().get(0);
        // The anchor is computed from the first chest's position, and the mob stands exactly on
        // its anchor.
        assertEquals(chests.get(0).method_10086(2), u.getAnchor());
        assertEquals(u.getAnchor(), u.method_24515());
    }

    @Test
    void aCliffOrWaterAtTheOriginRejectsThePlot() {
        // Raises two stone blocks on one side and digs out two air blocks on the other, so the
        // ground around the origin is uneven.
        for (String cmd : List.of("1 -60 1 minecraft:stone", "1 -59 1 minecraft:stone", "-1 -61 -1 minecraft:air", "-1 -62 -1 minecraft:air"))
            host.run("setblock " + cmd);
        List<String> cliff = place(0, 0);
        assertTrue(cliff.get(0).startsWith("could not place") && chests(cliff).isEmpty(), cliff::toString);
        // Removing the upper stone lowers the rise enough for the same spot to pass.
        host.run("setblock 1 -59 1 minecraft:air");
        assertTrue(place(0, 0).get(0).startsWith("placed"), "a rise of 3 is allowed");
        host.run("setblock 50 -60 50 minecraft:water");
        assertTrue(place(50, 50).get(0).startsWith("could not place"));
    }

    @Test
    void configSwitchesStopGravesOrDropTheQueuedSpawn() {
        var cfg = SculkAndScavengeConfig.undertaker();
        try {
            cfg.generateGraves = false;
            assertEquals(1, place(0, 0).size(), "nothing placed");
            cfg.generateGraves = true;
            // With spawning off during the tick that runs the queue, the queued spawn is dropped
            // rather than kept: turning it back on and ticking again still yields no Undertaker.
            cfg.spawnUndertaker = false;
            assertFalse(chests(place(0, 0)).isEmpty());
            host.run("tick 1");
            cfg.spawnUndertaker = true;
            host.run("tick 1");
            assertTrue(undertakers().isEmpty());
        } finally {
            // Restores both switches even on failure, because the config object outlives this
            // test.
            cfg.generateGraves = cfg.spawnUndertaker = true;
        }
    }

    /**
     * Reboots the host into the given biome, force-loads a 6 by 6 grid of chunks at 16-block steps
     * and counts chest lines in the output; the tick lets queued spawns run, and the host field
     * now points at this world.
     */
    private int chestsGenerated(String biome) {
        host = Host.boot(biome);
        List<String> out = new ArrayList<>();
        for (int x = 0; x < 6; x++) for (int z = 0; z < 6; z++) out.addAll(host.run("forceload add " + x * 16 + " " + z * 16));
        host.run("tick 1");
        return chests(out).size();
    }

    @Test
    void chunkGenerationPlacesGravesOnlyInBiomesOutsideTheExcludedTags() {
        for (class_1959 b : class_1959.ALL) {
            // A biome must carry the grave feature exactly when it has none of the three excluded
            // tags.
            boolean excluded = b.hasTag(class_6908.field_36509) || b.hasTag(class_6908.field_36518) || b.hasTag(class_6908.field_37394);
            assertEquals(!excluded, b.getFeatures(class_2893.class_2895.field_13173).contains(ModFeatures.GRAVE_PLACED), b.id().toString());
        }
        assertEquals(0, chestsGenerated("minecraft:ocean"));
        assertTrue(chestsGenerated("minecraft:plains") > 0);
        // Reads the plains world from the last reboot.
        assertFalse(undertakers().isEmpty());
    }
}
