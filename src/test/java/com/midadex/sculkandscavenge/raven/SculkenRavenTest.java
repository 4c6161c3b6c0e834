/*
 * Checks the Sculken Raven's flight and attacks, how its difficulty tier scales health and damage,
 * its halved damage at the top tier, its delayed out-of-sight healing and its NBT save. The host
 * is booted lazily by raven() the first time a test needs it. Each test gets a fresh one, while
 * several ravens in one test share it. The one helper picks the newest-looking entity of a type,
 * and ticksKeepingAlive resets the player each tick so long waits don't end in his death.
 */
package com.midadex.sculkandscavenge.raven;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midadex.sculkandscavenge.content.raven.ai.MoveState;
import com.midadex.sculkandscavenge.content.raven.entity.SculkenRavenEntity;
import host.Host;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1297;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SculkenRavenTest {
    private Host host;

    @BeforeAll
    static void defaultConfig() throws Exception {
        System.setProperty("autoconfig.dir", Files.createTempDirectory("raven-config").toString());
    }

    private <T> T one(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : host.getWorld().iterateEntities()) if (type.isInstance(e)) found.add(type.cast(e));
        // Takes the last match in iteration order; with no match, get(-1) throws
        // IndexOutOfBoundsException.
        return found.get(found.size() - 1);
    }

    private SculkenRavenEntity raven(int tier) {
        // JUnit makes a new instance, with host null, for each test, so the first raven() call
        // boots and later calls in the same test reuse that world.
        host = host == null ? Host.boot("minecraft:plains") : host;
        host.run("summon sculk_and_scavenge:sculken_raven 0 -60 0");
        SculkenRavenEntity raven = one(SculkenRavenEntity.class);
        // The tier is set after the summon, so the raven begins at whatever tier the summon gives
        // it.
        raven.setDifficultyTier(tier);
        return raven;
    }

    /** Health lost by a raven of this tier to `damage <raven> 100 [type]`. */
    private float loss(int tier, String type) {
        SculkenRavenEntity raven = raven(tier);
        float before = raven.method_6032();
        host.run("damage " + raven.method_5628() + " 100 " + type);
        return before - raven.method_6032();
    }

    private void ticksKeepingAlive(int ticks, class_3222 player) {
        for (int t = 0; t < ticks; t++) {
            host.run("tick 1");
            // Resets the player with method_6033(20.0F) after every tick, so the raven's attacks
            // never end the loop early.
            player.method_6033(20.0F);
        }
    }

    @Test
    void ravenFliesLandsAndHurtsThePlayer() {
        host = Host.boot("minecraft:plains");
        host.run("player Steve 0 -60 0");
        host.run("summon sculk_and_scavenge:sculken_raven 10 -60 0");
        SculkenRavenEntity raven = one(SculkenRavenEntity.class);
        class_3222 steve = one(class_3222.class);
        boolean flew = false, landedAgain = false, hurt = false;
        // Runs at most 3000 ticks, stopping as soon as the raven has both come down after flying
        // and hurt Steve.
        for (int t = 0; t < 3000 && !(landedAgain && hurt); t++) {
            for (String line : host.run("tick 1")) hurt |= line.matches(".*Steve took .*(mob_attack|indirect_magic).*");
            steve.method_6033(20.0F);
            flew |= raven.getMoveState().isAirborne();
            // Only counts once flew is set, so a raven that starts on the ground does not count as
            // having landed again.
            landedAgain |= flew && raven.getMoveState() == MoveState.GROUNDED;
        }
        assertTrue(flew && landedAgain, "raven went airborne and came down again");
        assertTrue(hurt, "the raven's attacks hurt the player");
    }

    @Test
    void tierRaisesMaxHealthAndDamage() {
        SculkenRavenEntity raven = raven(2);
        // The max health values asserted here (600 at tier 2, 800 at 4, 400 at 0) fit 400 + 100
        // per tier.
        assertTrue(host.run("data get entity " + raven.method_5628()).get(0).contains("max_health\":600.0d"));
        host.run("player Steve 0 -60 3.5");
        raven.onPeckContact();
        // One peck at tier 2 takes 8 × 1.5 = 12 from Steve's 20, leaving 8.
        assertEquals(20.0F - 8.0F * 1.5F, one(class_3222.class).method_6032(), 1e-4);
        raven.setDifficultyTier(9);
        // A tier of 9 reads back as 4, the top tier.
        assertEquals(4, raven.getDifficultyTier());
        assertEquals(800.0F, raven.method_6063());
        raven.setDifficultyTier(0);
        assertEquals(400.0F, raven.method_6063());
    }

    @Test
    void topTierHalvesDamageUnlessItBypassesInvulnerability() {
        // Tier 3 has 700 max health, so the 100 damage is never cut short by death, and tier 4
        // takes exactly half of it.
        assertEquals(loss(3, "minecraft:generic") / 2, loss(4, "minecraft:generic"), 1e-3);
        // out_of_world still takes the full 100 at tier 4.
        assertEquals(100.0F, loss(4, "minecraft:out_of_world"), 1e-3);
    }

    @Test
    void healsOnlyAfterSixtyTicksWithoutSightOfItsTarget() {
        SculkenRavenEntity raven = raven(0);
        host.run("setblock 0 -63 8 minecraft:air");
        host.run("setblock 0 -62 8 minecraft:air");
        // Clearing (0, -63, 8) and (0, -62, 8) makes a two-block shaft, and Steve stands at its
        // bottom, below the surface where the raven stands.
        host.run("player Steve 0.5 -63 8.5");
        class_3222 steve = one(class_3222.class);
        host.run("damage " + raven.method_5628() + " 100");
        float hurt = raven.method_6032();
        ticksKeepingAlive(60, steve);
        assertEquals(hurt, raven.method_6032(), "no heal within the grace window");
        // The first 60 ticks bring no heal; over the next 200 it gains more than 20.
        ticksKeepingAlive(200, steve);
        assertTrue(raven.method_6032() > hurt + 20.0F, "heals while the target is hidden");
        // Moving Steve up onto the surface puts him back in the raven's sight, and the next 200
        // ticks bring no heal.
        host.run("tp Steve 0 -60 8");
        host.run("damage " + raven.method_5628() + " 100");
        hurt = raven.method_6032();
        ticksKeepingAlive(200, steve);
        assertEquals(hurt, raven.method_6032(), "no heal while the target is in sight");
    }

    @Test
    void tierAndAirbornePostureSurviveSaveAndLoad() {
        SculkenRavenEntity flying = raven(3);
        flying.setMoveState(MoveState.HOVERING);
        flying.method_6033(700.0F);
        class_2487 nbt = flying.writeNbt(new class_2487());
        SculkenRavenEntity loaded = raven(0);
        loaded.readNbt(nbt);
        // Reading the same tag a second time must leave the same state as reading it once.
        loaded.readNbt(nbt);
        assertEquals(3, loaded.getDifficultyTier());
        assertEquals(700.0F, loaded.method_6063());
        // 700 is above the 400 maximum the tier-0 raven was summoned with, so this passes only if
        // the loaded health isn't capped at that old maximum.
        assertEquals(700.0F, loaded.method_6032());
        assertEquals(MoveState.HOVERING, loaded.getMoveState());
        // The hovering posture makes the difference between field_1325 and field_1322 of the
        // method_5829 box 5.5.
        assertEquals(5.5, loaded.method_5829().field_1325 - loaded.method_5829().field_1322, 1e-6);
        double y = loaded.method_23318();
        host.run("tick 20");
        // Moving less than 0.5 in 20 ticks shows it is held in the air rather than falling.
        assertEquals(y, loaded.method_23318(), 0.5, "a loaded flying raven hovers instead of falling");
    }
}
