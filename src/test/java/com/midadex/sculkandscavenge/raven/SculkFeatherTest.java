/*
 * Checks the sculk feather held in the offhand. It keeps its holder alive at 1 health against
 * lethal damage, uses up one feather, then waits through a cooldown before it can save again, and
 * does not act on damage that bypasses invulnerability. Every test starts from steve(), which puts
 * him at 1 health before the test deals its damage.
 */
package com.midadex.sculkandscavenge.raven;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;
import java.nio.file.Files;
import java.util.List;
import net.minecraft.class_1297;
import net.minecraft.class_3222;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The feather works through LivingEntityMixin, applied by the host class loader. */
class SculkFeatherTest {
    private final Host host = Host.boot("minecraft:plains");

    @BeforeAll
    static void defaultConfig() throws Exception {
        // An empty directory with no config file in it.
        System.setProperty("autoconfig.dir", Files.createTempDirectory("feather-config").toString());
    }

    /** Steve at 1 health with feathers in his offhand. */
    private class_3222 steve(int feathers) {
        host.run("player Steve 0 -60 0");
        host.run("item replace entity Steve weapon.offhand with sculk_and_scavenge:sculk_feather " + feathers);
        host.run("damage Steve 19");
        host.run("tick 20");
        // Returns the first class_3222 in the world; the AssertionError covers the case where the
        // player command made none.
        for (class_1297 e : host.getWorld().iterateEntities()) if (e instanceof class_3222 p) return p;
        throw new AssertionError();
    }

    private static int feathers(class_3222 p) {
        // The count of the offhand stack, which a save lowers by one.
        return p.method_6079().method_7947();
    }

    @Test
    void featherSavesItsHolderFromLethalDamage() {
        class_3222 steve = steve(2);
        List<String> out = host.run("damage Steve 100");
        assertTrue(steve.method_5805());
        // The save leaves exactly 1.0 whatever the 100 damage was.
        assertEquals(1.0F, steve.method_6032());
        assertEquals(1, feathers(steve));
        assertTrue(out.contains("sound minecraft:block.respawn_anchor.deplete"));
        assertTrue(out.contains("particle minecraft:sculk_charge_pop x40"), "sculk bloom");
        host.run("tick 60");
        assertTrue(steve.method_6032() > 1.0F, "regeneration");
    }

    @Test
    void cooldownBlocksASecondSaveUntilItEnds() {
        class_3222 steve = steve(3);
        host.run("damage Steve 100");
        // After 101 ticks a second save works (3 to 2 to 1 feathers). Only 30 ticks later the
        // third hit kills without using one, so the cooldown is longer than 30 ticks and at most
        // 101.
        host.run("tick 101");
        host.run("damage Steve 100");
        assertTrue(steve.method_5805(), "saved again once the cooldown is over");
        assertEquals(1, feathers(steve));
        host.run("tick 30");
        host.run("damage Steve 100");
        assertFalse(steve.method_5805(), "within the cooldown the feather does not save");
        assertEquals(1, feathers(steve));
    }

    @Test
    void damageBypassingInvulnerabilityIsNotPrevented() {
        class_3222 steve = steve(2);
        host.run("damage Steve 100 minecraft:out_of_world");
        assertFalse(steve.method_5805());
        // Both feathers are still there, so this damage type skips the save entirely.
        assertEquals(2, feathers(steve));
    }
}
