/*
 * Drives a live Undertaker in a plains world: a near player is watched, warned with two harmless
 * shots, then targeted and hurt by both melee and gunfire while a far player is ignored; attacks
 * are picked by range and arc; only a heavy hit cancels a windup; the bullet flies straight, skips
 * its shooter and pierces armour only for its own hit; and the anchor survives NBT and keeps the
 * mob near home.
 */
package com.midadex.sculkandscavenge.content.undertaker;

import static org.junit.jupiter.api.Assertions.*;

import com.midadex.sculkandscavenge.content.undertaker.entity.UndertakerBullet;
import com.midadex.sculkandscavenge.content.undertaker.entity.UndertakerEntity;
import com.midadex.sculkandscavenge.registry.ModEntities;
import host.Host;
import java.nio.file.Files;
import java.util.*;
import net.minecraft.*;
import org.junit.jupiter.api.*;

class UndertakerTest {
    private Host host;

    @BeforeAll
    static void config() throws Exception {
        System.setProperty("autoconfig.dir", Files.createTempDirectory("undertaker").toString());
    }

    @BeforeEach
    void boot() {
        host = Host.boot("minecraft:plains");
    }

    private <T> T find(Class<T> type, String name) {
        for (class_1297 e : host.getWorld().iterateEntities())
            if (type.isInstance(e) && (name == null || ((class_1657) e).getName().equals(name))) return type.cast(e);
        return null;
    }

    /**
     * Joins a named player at the given position and sets both maximum and current health, so long
     * fights don't end in a death.
     */
    private class_1657 player(String name, String at, double health) {
        host.run("player " + name + " " + at);
        class_1657 p = find(class_1657.class, name);
        p.method_5996(class_5134.field_23716).method_6192(health);
        p.method_6033((float) health);
        return p;
    }

    private UndertakerEntity undertaker() {
        host.run("summon sculk_and_scavenge:undertaker 0 -60 0");
        return find(UndertakerEntity.class, null);
    }

    @Test
    void nearPlayerIsWatchedWarnedThenTargetedAndHurtFarPlayerLeftAlone() {
        // Steve stands 8 blocks away with 1000 health; Alex stands 30 blocks away with the usual
        // 20.
        class_1657 steve = player("Steve", "0 -60 8", 1000), alex = player("Alex", "0 -60 -30", 20);
        UndertakerEntity u = undertaker();
        List<String> log = new ArrayList<>();
        Set<Integer> stances = new HashSet<>();
        // Ticks until a target is chosen, at most 400 ticks, gathering every action state seen on
        // the way.
        for (int i = 0; i < 400 && u.method_5968() == null; i++) {
            log.addAll(host.run("tick 1"));
            stances.add(u.getActionState());
        }
        assertTrue(stances.containsAll(Set.of(10, 11)), stances::toString);
        assertEquals(2, log.stream().filter(l -> l.contains("added sculk_and_scavenge:undertaker_bullet")).count());
        assertSame(steve, u.method_5968());
        assertEquals(1000, steve.method_6032(), "warning shots do no damage");
        // It closes in for a melee hit only when its random movement and attack rolls allow.
        String fight = "";
        // Stops once both a melee hit and a projectile hit are logged, or after 1200 ticks.
        for (int i = 0; i < 1200 && !(fight.contains("(minecraft:mob_attack)") && fight.contains("(minecraft:mob_projectile)")); i++)
            fight += String.join("\n", host.run("tick 1")) + "\n";
        assertTrue(fight.contains("Steve took") && fight.contains("(minecraft:mob_attack)") && fight.contains("(minecraft:mob_projectile)"), fight);
        assertFalse(fight.contains("Alex took"));
        assertEquals(20, alex.method_6032());
    }

    // The action states, in order, the Undertaker goes through while Steve is kept at dist, in front of or behind him.
    private List<Integer> attacksAt(double dist, boolean behind) {
        // Reboots the world so each call starts from a fresh mob.
        host = Host.boot("minecraft:plains");
        class_1657 steve = player("Steve", "0 -60 5", 1000);
        UndertakerEntity u = undertaker();
        u.method_5980(steve);
        // Seeded with 0 so the first change away from state 0 is recorded; only changes are
        // appended, so the list gives the order of states, not how long each lasted.
        List<Integer> seen = new ArrayList<>(List.of(0));
        for (int i = 0; i < 300; i++) {
            double r = Math.toRadians(u.method_36454()), d = behind ? -dist : dist;
            // Puts Steve d blocks along the mob's facing each tick; with yaw 0, r is 0, so the
            // offset is (0, d), which places him in front, and a negative d puts him behind.
            host.run(String.format(Locale.ROOT, "tp Steve %f -60 %f", u.method_23317() - Math.sin(r) * d, u.method_23321() + Math.cos(r) * d));
            host.run("tick 1");
            if (seen.get(seen.size() - 1) != u.getActionState()) seen.add(u.getActionState());
        }
        return seen;
    }

    @Test
    void attacksAreChosenByRangeAndArc() {
        // SWEEP's arcCos of -1.0 is what lets state 3 fire from behind.
        assertEquals(Set.of(0, 3), Set.copyOf(attacksAt(2, true)), "only the all-round sweep behind him");
        List<Integer> close = attacksAt(2, false);
        assertTrue((close.contains(1) || close.contains(2)) && !close.contains(12), close::toString);
        for (int i = 0; i < close.size(); i++) assertTrue(close.get(i) != 4 || close.get(i - 1) == 2, "close by, the gun only follows a heavy hit");
        // At 10 blocks the fixed melee reaches of 3, 3.5 and 6 fall short, so only states 0, 4 and
        // 12 may appear, and at least one change must occur.
        List<Integer> far = attacksAt(10, false);
        assertTrue(Set.of(0, 4, 12).containsAll(far) && far.size() > 1, far::toString);
    }

    @Test
    void onlyAHeavyHitInterruptsAMeleeWindup() {
        class_1657 steve = player("Steve", "0 -60 2", 1000);
        UndertakerEntity u = undertaker();
        u.method_5980(steve);
        // Waits until a melee windup, in states 1 to 3, is under way.
        for (int i = 0; i < 300 && (u.getActionState() == 0 || u.getActionState() > 3); i++) host.run("tick 1");
        int attack = u.getActionState();
        host.run("damage @e[type=sculk_and_scavenge:undertaker] 3");
        assertEquals(attack, u.getActionState(), "a light hit does not interrupt");
        host.run("tick 1");
        host.run("damage @e[type=sculk_and_scavenge:undertaker] 10");
        assertEquals(0, u.getActionState());
        float health = steve.method_6032();
        host.run("tick 16");
        assertEquals(health, steve.method_6032(), "the interrupted attack never lands");
    }

    @Test
    void bulletFliesStraightIgnoresItsShooterAndPiercesArmourOnlyForTheHit() {
        class_1657 steve = player("Steve", "0 -60 6", 20);
        // Steve gets 10 armour, which the half pierce should cut to 5 for this hit only.
        steve.method_5996(class_5134.field_23724).method_6192(10);
        UndertakerEntity u = undertaker();
        class_3218 world = host.getWorld();
        var type = ModEntities.UNDERTAKER_BULLET.get();
        UndertakerBullet shot = new UndertakerBullet(type, world), stray = new UndertakerBullet(type, world);
        shot.method_7432(u);
        shot.setDamage(6);
        shot.setArmorPierce(0.5F);
        class_243 from = u.method_33571(), aim = steve.method_33571().method_1020(from);
        shot.method_33574(from);
        // Aims from a point on the Undertaker to one on Steve at the bullet's own launch speed;
        // the stray is fired straight up at speed 1.
        shot.method_7485(aim.field_1352, aim.field_1351, aim.field_1350, shot.launchSpeed(), 0);
        stray.method_5814(40, -50, 40);
        stray.method_7485(0, 1, 0, 1, 0);
        world.method_8649(shot);
        world.method_8649(stray);
        host.run("tick 10");
        assertTrue(shot.method_31481());
        assertEquals(150, u.method_6032());
        // With armour halved to 5, the standard armour formula reduces 6 by max(5/5, 5 - 6/2) / 25
        // = 8 percent, giving 5.52.
        assertEquals(20 - 5.52F, steve.method_6032(), 0.01F, "6 against armour 10 pierced by half");
        assertEquals(10, steve.method_45325(class_5134.field_23724));
        // Launched up from y -50 at one block per tick, the stray reaches -40 after 10 ticks with
        // x unchanged, so gravity does not bend its path.
        assertEquals(-40, stray.method_23318(), 1e-6);
        assertEquals(40, stray.method_23317(), 1e-6);
        host.run("tick 85");
        assertFalse(stray.method_31481());
        host.run("tick 10");
        assertTrue(stray.method_31481(), "expires after 100 ticks");
    }

    @Test
    void anchorIsSavedLoadedAndKeepsHimHome() {
        class_3218 world = host.getWorld();
        UndertakerEntity u = ModEntities.UNDERTAKER.get().method_5883(world);
        u.method_5814(0, -60, 0);
        u.setAnchor(new class_2338(30, -60, 5));
        class_2487 nbt = u.writeNbt(new class_2487());
        // The anchor is saved as three separate ints.
        assertEquals(List.of(30, -60, 5), List.of(nbt.method_10550("AnchorX"), nbt.method_10550("AnchorY"), nbt.method_10550("AnchorZ")));
        UndertakerEntity loaded = ModEntities.UNDERTAKER.get().method_5883(world);
        loaded.readNbt(nbt);
        assertEquals(new class_2338(30, -60, 5), loaded.getAnchor());
        world.method_8649(loaded);
        host.run("tick 200");
        // A squared block distance under 256 means within 16 blocks of an anchor about 30 blocks
        // from the saved position.
        assertTrue(loaded.method_24515().method_10262(loaded.getAnchor()) < 16 * 16, () -> "at " + loaded.method_24515());
    }
}
