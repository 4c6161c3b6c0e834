/*
 * Starts one shared host from a config file holding out-of-range values, then in a fixed order
 * checks that loading clamps them both in memory and in the rewritten file, and that a value set
 * through the config screen command reaches the file and the mod.
 */
package com.midadex.sculkandscavenge.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import host.Host;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The order annotation runs the boot-state checks first, before the second test saves a change to
 * the same file.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ConfigTest {
    private static Path file;
    private static Host host;

    @BeforeAll
    static void boot() throws Exception {
        Path dir = Files.createTempDirectory("config-test");
        file = dir.resolve("sculk_and_scavenge.json");
        // Armour pierce 2, pistol damage -4 and 0 blooms all fall outside their ranges; every
        // other setting is left out of the file.
        Files.writeString(file, "{\"undertaker\":{\"signatureArmorPierce\":2,\"pistolDamage\":-4},"
                + "\"raven\":{\"ritualBlooms\":0}}");
        System.setProperty("autoconfig.dir", dir.toString());
        host = Host.boot("minecraft:plains");
    }

    private static JsonObject saved(String category) throws Exception {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonObject(category);
    }

    @Test
    @Order(1)
    void outOfRangeValuesAreClampedForTheModAndTheFile() throws Exception {
        assertEquals(1, SculkAndScavengeConfig.raven().ritualBlooms);
        assertEquals(1.0F, SculkAndScavengeConfig.undertaker().signatureArmorPierce);
        assertEquals(0.0F, SculkAndScavengeConfig.undertaker().pistolDamage);
        assertEquals(1, saved("raven").get("ritualBlooms").getAsInt());
        assertEquals(1.0F, saved("undertaker").get("signatureArmorPierce").getAsFloat());
        assertEquals(0.0F, saved("undertaker").get("pistolDamage").getAsFloat());
        // maxHealth was absent from the written file, so reading 400 back confirms the save fills
        // in defaults.
        assertEquals(400.0, saved("raven").get("maxHealth").getAsDouble());
    }

    @Test
    @Order(2)
    void valueSavedThroughTheModMenuScreenReachesFileAndMod() throws Exception {
        assertEquals("set raven.peckDamage = 10 and saved", host.run("modmenu set raven.peckDamage 10").get(0));
        assertEquals(10.0F, saved("raven").get("peckDamage").getAsFloat());
        assertEquals(10.0F, SculkAndScavengeConfig.raven().peckDamage);
        assertTrue(host.run("modmenu").contains("[raven] Peck damage (raven.peckDamage) = 10.0"));
    }
}
