/*
 * Checks the Thrasher's state machine: it wakes from DORMANT when a player looks at the ground
 * beside it and then erupts. It is immune while buried and takes extra damage while VULNERABLE. It
 * also limits how fast it turns and slams a strip of ground in front of it. The thrasher helper
 * summons one and, for any state other than DORMANT, forces its state and timer by rewriting its
 * NBT. The player helper spawns a named player and finds him by name.
 */
package com.midadex.sculkandscavenge.thrasher;

import static org.junit.jupiter.api.Assertions.*;

import com.midadex.sculkandscavenge.content.thrasher.entity.ThrasherEntity;
import host.Host;
import java.util.List;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class ThrasherTest {
    private final Host host = Host.boot("minecraft:plains");

    private ThrasherEntity thrasher(String at, int state, int stateTime) {
        host.run("summon sculk_and_scavenge:thrasher " + at);
        ThrasherEntity t = null;
        // Keeps the last Thrasher found. If the summon made none, t stays null and writeNbt below
        // fails for any state other than DORMANT.
        for (class_1297 e : host.getWorld().iterateEntities()) if (e instanceof ThrasherEntity x) t = x;
        // A DORMANT Thrasher keeps its tag as summoned, so stateTime has no effect in that case.
        if (state != ThrasherEntity.DORMANT) {
            class_2487 tag = t.writeNbt(new class_2487());
            tag.method_10569("ThrasherState", state);
            tag.method_10569("StateTime", stateTime);
            t.readNbt(tag);
        }
        return t;
    }

    private class_1657 player(String name, String at) {
        host.run("player " + name + " " + at);
        for (class_3222 p : host.getWorld().getPlayers()) if (p.getName().equals(name)) return p;
        // Fails with the missing player's name.
        throw new AssertionError(name);
    }

    @Test
    void playerLookingAtTheGroundBesideItWakesItAndTheEruptionHurtsHim() {
        class_1657 steve = player("Steve", "0 -60 3");
        // Raises the attribute to 100 and sets the value to 100, so the 22-point eruption leaves
        // 78.0, as the log line below expects.
        steve.method_5996(class_5134.field_23716).method_6192(100);
        steve.method_6033(100);
        // Yaw 180 faces north (toward -z) and pitch 60 looks down, so Steve at z = 3 is looking at
        // the ground beside the Thrasher at z = 0.
        host.run("tp Steve 0 -60 3 180 60");
        ThrasherEntity t = thrasher("0 -60 0", ThrasherEntity.DORMANT, 0);
        host.run("tick 79");
        assertEquals(ThrasherEntity.DORMANT, t.getThrasherState());
        host.run("tick 1");
        // Still dormant after 79 ticks and erupting after 80, so the look wakes it on the 80th
        // tick.
        assertEquals(ThrasherEntity.ERUPTING, t.getThrasherState());
        assertSame(steve, t.method_5968());
        List<String> log = host.run("tick 13");
        // Tick 93 is 80 + 13, the eruption's hit.
        assertTrue(log.contains("tick 93: Steve took 22.0 (minecraft:mob_attack), health 78.0"), log.toString());
        assertTrue(steve.method_18798().field_1351 > 0.5, "thrown upward");
    }

    @Test
    void immuneWhileBuriedAndTakesHalfAgainWhileVulnerable() {
        int[] states = {ThrasherEntity.DORMANT, ThrasherEntity.BURROWED, ThrasherEntity.EXPOSED, ThrasherEntity.VULNERABLE};
        // From 360, 20 magic damage does nothing while DORMANT or BURROWED, takes 20 while
        // EXPOSED, and takes 20 × 1.5 = 30 while VULNERABLE.
        float[] health = {360, 360, 340, 330};
        for (int i = 0; i < states.length; i++) {
            // Each Thrasher stands 20 blocks from the last (x = 0, 20, 40, 60), so the damage
            // commands hit one at a time.
            ThrasherEntity t = thrasher(i * 20 + " -60 0", states[i], 0);
            host.run("damage " + t.method_5628() + " 20 minecraft:magic");
            assertEquals(health[i], t.method_6032(), "state " + states[i]);
        }
    }

    @Test
    void bodyTurnsTowardTheHeadAtMostTwelveDegreesATick() {
        class_1657 steve = player("Steve", "-10 -60 0");
        ThrasherEntity t = thrasher("0 -60 0", ThrasherEntity.EXPOSED, 0);
        t.method_5980(steve);
        float yaw = t.method_36454();
        for (int i = 0; i < 10; i++) {
            host.run("tick 1");
            float step = t.method_36454() - yaw;
            assertTrue(step >= 0 && step <= 12.0001F, "step " + step + " at tick " + i);
            yaw = t.method_36454();
        }
        // Ten steps of at most 12 degrees allow 120 in all, and the yaw must settle at 90, turned
        // toward Steve on the -x side.
        assertEquals(90.0F, yaw, 1e-3);
    }

    @Test
    void slamHitsAStripFromBehindItToTenBlocksAhead() {
        String[] inside = {"A 0 -60 9.5", "B 2 -60 5", "C 0 -60 -1.2"};
        // Facing A on +z, the hit strip runs from between 1.2 and 2 blocks behind to between 9.5
        // and 10.6 ahead, with a half-width between 2 and 2.6.
        String[] outside = {"D 0 -60 10.6", "E 2.6 -60 5", "F 0 -60 -2"};
        class_1657 target = player("A", "0 -60 9.5");
        // Splits each entry into its one-letter name and the coordinates after it, spawning the
        // five players besides A.
        for (String p : List.of(inside[1], inside[2], outside[0], outside[1], outside[2])) player(p.substring(0, 1), p.substring(2));
        // A state time of 17 makes the slam land on the very next tick.
        ThrasherEntity t = thrasher("0 -60 0", ThrasherEntity.SLAMMING, 17);
        t.method_5980(target);
        List<String> log = host.run("tick 1");
        // 24 damage on a player at the default 20 health leaves 0.0.
        for (String p : inside) assertTrue(log.contains("tick 1: " + p.charAt(0) + " took 24.0 (minecraft:mob_attack), health 0.0"), p);
        for (String p : outside) assertTrue(log.stream().noneMatch(l -> l.startsWith("tick 1: " + p.charAt(0) + " took")), p);
    }

    @Test
    void afterResurfacingUnderItsTargetItAttacksBeforeBurrowingAgain() {
        class_1657 steve = player("Steve", "0 -60 12");
        steve.method_5996(class_5134.field_23716).method_6192(100);
        steve.method_6033(100);
        ThrasherEntity t = thrasher("0 -60 0", ThrasherEntity.EXPOSED, 0);
        class_2487 tag = t.writeNbt(new class_2487());
        tag.method_10569("BurrowCooldown", 1);
        tag.method_10569("AttackCooldown", 5);
        t.readNbt(tag);
        t.method_5980(steve);
        // A burrow cooldown of 1 sends it under within a single tick.
        host.run("tick 1");
        assertEquals(ThrasherEntity.BURROWED, t.getThrasherState());
        host.run("tick 84");
        assertEquals(ThrasherEntity.EXPOSED, t.getThrasherState());
        host.run("tick 5");
        // 84 ticks later it has surfaced near Steve, and within 5 more it is slamming, which the
        // attack cooldown of 5 allows.
        assertEquals(ThrasherEntity.SLAMMING, t.getThrasherState());
    }
}
