/*
 * Checks the ritual in which a catalyst topped with a lantern counts sculk blooms from nearby husk
 * deaths. At the configured count it turns into sculk, loses the lantern and summons a Sculken
 * Raven. The raven's tier depends on the sculk sensors around the catalyst. Each test builds its
 * altar at a different x, so the altars stay far apart.
 */
package com.midadex.sculkandscavenge.raven;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midadex.sculkandscavenge.content.raven.entity.SculkenRavenEntity;
import host.Host;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1297;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The ritual runs through SculkCatalystListenerMixin, applied by the host class loader; ritualBlooms is 2. */
class RavenRitualTest {
    private final Host host = Host.boot("minecraft:plains");

    @BeforeAll
    static void twoBlooms() throws Exception {
        Path dir = Files.createTempDirectory("ritual-config");
        // The nested raven.ritualBlooms key is the only setting in the file.
        Files.writeString(dir.resolve("sculk_and_scavenge.json"), "{\"raven\":{\"ritualBlooms\":2}}");
        // A JVM-wide property, which every test class here sets for itself before its host boots.
        System.setProperty("autoconfig.dir", dir.toString());
    }

    private void set(int x, int y, int z, String block) {
        host.run("setblock " + x + " " + y + " " + z + " minecraft:" + block);
    }

    /** A catalyst with a lantern on top at (x, -60, 0). */
    private void catalyst(int x) {
        set(x, -60, 0, "sculk_catalyst");
        set(x, -59, 0, "lantern");
    }

    private void killHusks(int x, int count) {
        // Husks go to x + 2, x - 2, x - 6 … on z = 2, and the kill targets every husk in the
        // world. Each call therefore ends with count deaths and leaves no husks behind.
        for (int i = 0; i < count; i++) host.run("summon minecraft:husk " + (x + 2 - 4 * i) + " -60 2");
        host.run("kill @e[type=minecraft:husk]");
    }

    private List<SculkenRavenEntity> ravens() {
        List<SculkenRavenEntity> found = new ArrayList<>();
        for (class_1297 e : host.getWorld().iterateEntities()) if (e instanceof SculkenRavenEntity r) found.add(r);
        return found;
    }

    private String block(int x, int y) {
        // Only the first output line is kept; callers check how it ends or what it contains.
        return host.run("data get block " + x + " " + y + " 0").get(0);
    }

    @Test
    void primedCatalystSummonsTheRavenAfterTheConfiguredBlooms() {
        catalyst(0);
        // Four sensors four blocks out on each axis give tier 1, as checked below.
        for (int[] s : new int[][] {{4, 0}, {-4, 0}, {0, 4}, {0, -4}}) set(s[0], -60, s[1], "sculk_sensor");
        killHusks(0, 1);
        assertTrue(ravens().isEmpty());
        killHusks(0, 1);
        assertTrue(block(0, -60).endsWith("minecraft:sculk"));
        assertTrue(block(0, -59).endsWith("minecraft:air"));
        SculkenRavenEntity raven = ravens().get(0);
        assertEquals(1, raven.getDifficultyTier());
        // The raven appears at y = -59, where the lantern stood.
        assertEquals(-59.0, raven.method_23318());
    }

    @Test
    void catalystUnderARoofLosesItsCount() {
        catalyst(100);
        // Count sequence: this bloom makes 1, the roofed bloom resets it, the next makes 1 again
        // (no raven), and the last makes 2.
        killHusks(100, 1);
        set(100, -50, 0, "stone");
        killHusks(100, 1);
        set(100, -50, 0, "air");
        killHusks(100, 1);
        assertTrue(ravens().isEmpty(), "the roofed bloom reset the count");
        killHusks(100, 1);
        assertEquals(1, ravens().size());
    }

    @Test
    void blockedSummonKeepsTheCount() {
        catalyst(200);
        set(201, -57, 0, "stone");
        // With the stone at (201, -57, 0), two blooms reach the count but the summon does not
        // happen and the altar is left as it was.
        killHusks(200, 2);
        assertTrue(ravens().isEmpty());
        assertTrue(block(200, -60).contains(" minecraft:sculk_catalyst "));
        assertTrue(block(200, -59).endsWith("minecraft:lantern"));
        set(201, -57, 0, "air");
        // One more bloom is enough once the stone is gone, so the blocked summon kept its count of
        // two.
        killHusks(200, 1);
        assertEquals(1, ravens().size());
    }

    @Test
    void tierCountsSensorsWithinTwelveBlocksFourPerTierUpToFour() {
        catalyst(300);
        for (int i = 0; i < 8; i++) set(296 + i, -60, 6, "sculk_sensor");
        // The corner sensors are about 12.7 blocks away (√(9² + 9²)), outside twelve, so only the
        // eight in the row count: 8 / 4 = tier 2.
        for (int[] c : new int[][] {{9, 9}, {-9, 9}, {9, -9}, {-9, -9}}) set(300 + c[0], -60, c[1], "sculk_sensor");
        killHusks(300, 2);
        catalyst(400);
        // Twenty sensors, the farthest about 11.7 blocks away (√(10² + 6²)), would make 20 / 4 =
        // 5, which the cap brings down to 4.
        for (int i = 0; i < 20; i++) set(390 + i, -60, 6, "sculk_sensor");
        killHusks(400, 2);
        assertEquals(2, ravens().get(0).getDifficultyTier());
        assertEquals(4, ravens().get(1).getDifficultyTier());
    }
}
