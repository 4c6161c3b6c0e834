/*
 * Runs the Consuming Dread against players and husks in a plains world: its eruption kills nearby
 * mobs, each kill leaves a corruption mote that the Dread later claims to grow its aura, bites
 * land every 24 ticks, and carried corruption items hurt their holder.
 */
package com.midadex.sculkandscavenge.dread;

import static org.junit.jupiter.api.Assertions.*;

import com.midadex.sculkandscavenge.content.dread.entity.ConsumingDreadEntity;
import host.Host;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class ConsumingDreadTest {
    private final Host host = Host.boot("minecraft:plains");

    /**
     * Collects the entities whose registry id string equals the given id.
     */
    private List<class_1297> all(String type) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 e : host.getWorld().iterateEntities()) {
            if (class_7923.of(class_7924.field_41266).getId(e.method_5864()).toString().equals(type)) found.add(e);
        }
        return found;
    }

    /** Steve joins 2 blocks from a Dread that targets him; 1000 health and no knockback keep the bite pinned. */
    private ConsumingDreadEntity dreadBitingSteve() {
        host.run("player Steve 2 -60 0");
        host.run("summon sculk_and_scavenge:consuming_dread 0 -60 0");
        class_1657 steve = (class_1657) all("minecraft:player").get(0);
        steve.method_5996(class_5134.field_23716).method_6192(1000);
        steve.method_6033(1000);
        steve.method_5996(class_5134.field_23718).method_6192(1);
        ConsumingDreadEntity dread = (ConsumingDreadEntity) all("sculk_and_scavenge:consuming_dread").get(0);
        dread.method_5980(steve);
        return dread;
    }

    /**
     * Counts the log lines that match the whole regex.
     */
    private static long count(List<String> log, String regex) {
        return log.stream().filter(l -> l.matches(regex)).count();
    }

    @Test
    void eruptionKillsHusksWhoseCorruptionFeedsTheDreadWhileItBitesThePlayer() {
        ConsumingDreadEntity dread = dreadBitingSteve();
        // Frozen 3 blocks away (no speed, no knockback): out of the husks' reach, so only the aura (and a stray bolt) hurts them.
        for (String at : new String[] {"-3 -60 0", "0 -60 3", "0 -60 -3"}) host.run("summon minecraft:husk " + at);
        for (class_1297 husk : all("minecraft:husk")) {
            ((class_1309) husk).method_5996(class_5134.field_23719).method_6192(0);
            ((class_1309) husk).method_5996(class_5134.field_23718).method_6192(1);
        }
        // 640 ticks cover the eruption starting at clock 440 and the claims 160 ticks after it.
        List<String> log = host.run("tick 640");
        // Deaths by indirect magic in ticks 440 to 499 are the eruption's kills; each must add
        // exactly one corruption mote in the same window.
        long killed = count(log, "tick 4[4-9]\\d: minecraft:husk#\\d+ died \\(minecraft:indirect_magic\\)");
        assertTrue(killed >= 1 && all("minecraft:husk").isEmpty(), "killed " + killed);
        assertEquals(killed, count(log, "tick 4[4-9]\\d: added sculk_and_scavenge:corruption#\\d+"));
        // Each mote is claimed 160 ticks after it appears and grows the aura by 0.75.
        assertEquals(killed, count(log, "tick 6[0-5]\\d: removed sculk_and_scavenge:corruption#\\d+"));
        // Each claimed mote adds 0.75 to a base of 8, so two kills give 9.5.
        assertEquals(8.0F + killed * 0.75F, dread.getAuraRadius(), 1e-4);
        assertTrue(log.stream().anyMatch(l -> l.matches("tick \\d+: Steve took [\\d.]+ \\(minecraft:mob_attack\\).*")));
        assertTrue(((class_1309) all("minecraft:player").get(0)).hasStatusEffect(class_1294.field_38092));
    }

    @Test
    void onlyMobsKilledByTheEruptionHitLeaveCorruption() {
        host.run("player Steve 0 -60 3");
        host.run("summon sculk_and_scavenge:consuming_dread 0 -60 0");
        host.run("summon minecraft:husk 3 -60 0");
        host.run("summon minecraft:husk -3 -60 0");
        host.run("summon minecraft:husk 0 -60 -3");
        // The first husk found and Steve drop to 2 health so the eruption hit kills them; the
        // third husk is killed beforehand by plain damage, so it must leave no mote.
        List<class_1297> husks = all("minecraft:husk");
        ((class_1309) husks.get(0)).method_6033(2);
        ((class_1309) all("minecraft:player").get(0)).method_6033(2);
        host.run("damage " + husks.get(2).method_5628() + " 100");
        // The next tick is the first of the eruption (aura clock 440).
        class_1297 dread = all("sculk_and_scavenge:consuming_dread").get(0);
        class_2487 tag = dread.writeNbt(new class_2487());
        tag.method_10569("AuraClock", 439);
        dread.readNbt(tag);
        List<String> log = host.run("tick 1");
        assertTrue(log.stream().anyMatch(l -> l.endsWith("Steve died (minecraft:indirect_magic)")));
        // The husk at full health loses 5 to the eruption and lives.
        assertEquals(15.0F, ((class_1309) husks.get(1)).method_6032());
        List<class_1297> motes = all("sculk_and_scavenge:corruption");
        assertEquals(1, motes.size());
        // The single mote lies at x 3, where the low-health husk died; Steve's death leaves none.
        assertEquals(3.0, motes.get(0).method_23317(), 0.1);
        // Claimed 160 ticks later in the next eruption, the mote adds 0.75 to the base radius, not the swell.
        tag = dread.writeNbt(new class_2487());
        // Clock 300 plus the 160-tick claim delay lands at 460, inside the next eruption.
        tag.method_10569("AuraClock", 300);
        dread.readNbt(tag);
        host.run("tick 160");
        assertTrue(motes.get(0).method_31481());
        // Reading AuraRadius from NBT gives 8 + 0.75 = 8.75.
        assertEquals(8.75F, dread.writeNbt(new class_2487()).method_10583("AuraRadius"));
    }

    @Test
    void bitesAreSpacedTwentyFourTicksApart() {
        dreadBitingSteve();
        List<Integer> bites = new ArrayList<>();
        for (String l : host.run("tick 120")) {
            // Splitting on spaces and colons makes word 1 the tick number.
            if (l.matches("tick \\d+: Steve took [\\d.]+ \\(minecraft:mob_attack\\).*")) bites.add(Integer.parseInt(l.split("[ :]")[1]));
        }
        assertTrue(bites.size() >= 4, bites.toString());
        for (int i = 1; i < bites.size(); i++) assertEquals(24, bites.get(i) - bites.get(i - 1), bites.toString());
    }

    @Test
    void carriedCorruptionHurtsHalfAPointPerItemUpToFour() {
        host.run("player Steve 0 -60 0");
        host.run("player Alex 6 -60 0");
        // 3 items cost 3 x 0.5 = 1.5, while 12 items would cost 6 but are capped at 4; damage
        // lands every 10 ticks, so Steve goes 20, 18.5, 17 and Alex 20, 16, 12.
        host.run("give Steve sculk_and_scavenge:corruption 3");
        host.run("give Alex sculk_and_scavenge:corruption 12");
        List<String> log = host.run("tick 20");
        assertEquals(List.of("tick 10: Steve took 1.5 (minecraft:magic), health 18.5", "tick 10: Alex took 4.0 (minecraft:magic), health 16.0",
                "tick 20: Steve took 1.5 (minecraft:magic), health 17.0", "tick 20: Alex took 4.0 (minecraft:magic), health 12.0"),
                log.stream().filter(l -> l.contains(" took ")).toList());
    }
}
