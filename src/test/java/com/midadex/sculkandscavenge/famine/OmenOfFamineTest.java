/*
 * Boots a fresh superflat-style world before every test, feeds it console-style command lines
 * through Host.run, and checks both the returned text log and live entity state. The run helper
 * gathers the output of several commands into one searchable log. The all and first helpers look
 * up entities by runtime type. The omenWith helper sets an Omen's four move cooldowns by
 * round-tripping its own NBT, so a test can make one move fire at once and hold the others back.
 */
package com.midadex.sculkandscavenge.famine;

import static org.junit.jupiter.api.Assertions.*;

import com.midadex.sculkandscavenge.content.famine.entity.OmenOfFamineEntity;
import host.Host;
import java.util.stream.StreamSupport;
import net.minecraft.class_1297;
import net.minecraft.class_1576;
import net.minecraft.class_1657;
import net.minecraft.class_2487;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OmenOfFamineTest {
    private Host host;

    @BeforeEach
    void boot() {
        // A new host for each test, so husks, players and blocks from one test never reach the
        // next.
        host = Host.boot("minecraft:plains");
    }

    private String run(String lines) {
        StringBuilder out = new StringBuilder();
        // Splitting on newlines lets one string carry several commands. Each output line gets its
        // own trailing newline, so the result is one multi-line log for contains checks and (?s)
        // regexes.
        for (String line : lines.split("\n")) host.run(line).forEach(l -> out.append(l).append('\n'));
        return out.toString();
    }

    private <T> T first(Class<T> type) {
        // Takes the first match in iteration order. If no entity of that type exists yet,
        // orElseThrow throws NoSuchElementException, so callers must summon it first.
        return all(type).findFirst().map(type::cast).orElseThrow();
    }

    private java.util.stream.Stream<class_1297> all(Class<?> type) {
        // The stream is typed as class_1297 rather than T, so callers either count it directly or
        // cast through first.
        return StreamSupport.stream(host.getWorld().iterateEntities().spliterator(), false).filter(type::isInstance);
    }

    // Sets the cooldowns through the Omen's own save format.
    private OmenOfFamineEntity omenWith(int husk, int bolt, int tether, int specter) {
        OmenOfFamineEntity omen = first(OmenOfFamineEntity.class);
        class_2487 nbt = new class_2487();
        // The full current state is written first so readNbt gets every other key back unchanged;
        // only the four cooldown values differ afterwards.
        omen.writeNbt(nbt);
        nbt.method_10569("HuskCooldown", husk);
        nbt.method_10569("BoltCooldown", bolt);
        nbt.method_10569("TetherCooldown", tether);
        nbt.method_10569("SpecterCooldown", specter);
        omen.readNbt(nbt);
        return omen;
    }

    @Test
    void withersGroundSummonsHusksAndFiresAtAPlayerKeepingHisDistance() {
        String log = run("gamerule mobGriefing true\nplayer Steve 12 -60 0\nsummon sculk_and_scavenge:omen_of_famine 0 -60 0");
        // Every 30 ticks Steve is moved 3 blocks further east (x = 15, 18, … 36), so he keeps
        // backing away from the Omen at x = 0. The logs of all eight rounds are joined before the
        // checks.
        for (int i = 1; i <= 8; i++) log += run("tick 30\ntp Steve " + (12 + 3 * i) + " -60 0");
        // The two contains calls are independent: the log must mention y = -61 (one below the
        // summon height) somewhere and coarse dirt somewhere, not necessarily on the same line.
        assertTrue(log.contains("-61 ") && log.contains(" minecraft:coarse_dirt"), log);
        assertTrue(log.contains("added minecraft:husk"), log);
        assertTrue(log.contains("added sculk_and_scavenge:famine_bolt"), log);
        assertTrue(log.contains("added sculk_and_scavenge:famine_specter"), log);
        // [1-9] as the first digit means the hit must be at least 1, so a line such as "took 0.5"
        // would not match.
        assertTrue(log.matches("(?s).*Steve took [1-9][0-9.]* \\(minecraft:mob_projectile\\).*"), log);
    }

    @Test
    void mobGriefingOffLeavesGroundAndPlants() {
        String log = run("gamerule mobGriefing false\nsetblock 1 -60 1 minecraft:poppy\n"
                + "summon sculk_and_scavenge:omen_of_famine 0 -60 0\ntick 160");
        // No ": block " line means the Omen changed no block in 160 ticks with griefing off.
        assertFalse(log.contains(": block "), log);
        assertTrue(run("data get block 1 -60 1").contains("minecraft:poppy"));
    }

    @Test
    void huskSummonsStopAtSixNearTheOmen() {
        run("summon sculk_and_scavenge:omen_of_famine 0 -60 0");
        // Five husks at x = -4, -2, 0, 2, 4 on z = 8. After 80 ticks the total is exactly six, so
        // the Omen added only enough husks to reach the cap.
        for (int i = 0; i < 5; i++) run("summon minecraft:husk " + (i * 2 - 4) + " -60 8");
        run("tick 80");
        assertEquals(6, all(class_1576.class).count());
        // A husk cooldown of 1 makes a summon due at once while 9999 holds back the other moves.
        // The count staying at six shows the cap, not the cooldown, is what stops it.
        omenWith(1, 9999, 9999, 9999);
        run("tick 2");
        assertEquals(6, all(class_1576.class).count());
    }

    @Test
    void tetherHurtsOnlyWhileTheTargetMovesAndBreaksWhenHeStandsStill() {
        // The Omen stands in a pit it cannot leave but sees out of.
        for (int i = 0; i < 12; i++) run("setblock " + i % 2 + " " + (-61 - i / 4) + " " + i / 2 % 2 + " minecraft:air");
        // The loop above clears x 0..1, z 0..1 from y -61 down to -63 (i = 11 gives 1, -63, 1), so
        // the Omen is summoned onto the pit floor.
        run("player Steve 7 -60 1\nsummon sculk_and_scavenge:omen_of_famine 1 -63 1");
        OmenOfFamineEntity omen = omenWith(9999, 9999, 1, 9999);
        class_1657 steve = first(class_1657.class);
        // Its target goal picks Steve up on a random tick; the tether begins on that tick.
        String still = "";
        // Up to 400 single ticks, stopping on the first tick the tether has a target; every tick's
        // log goes into still.
        for (int i = 0; i < 400 && omen.getTetherTarget() == null; i++) still += run("tick 1");
        still += run("tick 40");
        assertSame(steve, omen.getTetherTarget());
        assertFalse(still.contains("Steve took"), still);
        String moving = "";
        for (int i = 0; i < 40; i++) {
            // Pushing +0.25 and -0.25 on alternate ticks keeps Steve moving while he stays near
            // the same spot.
            steve.method_18800(i % 2 == 0 ? 0.25 : -0.25, 0, 0);
            moving += run("tick 1");
        }
        assertTrue(moving.contains("Steve took 2.0 (minecraft:indirect_magic)"), moving);
        // He slides after the last push, and a hit as he slides knocks him back once more.
        run("tick 20");
        String stillAgain = run("tick 40");
        assertFalse(stillAgain.contains("Steve took"), stillAgain);
        assertSame(steve, omen.getTetherTarget());
        // The tether survives the first 40 still ticks but is gone after the next 40, which bounds
        // how long standing still takes to break it.
        run("tick 40");
        assertNull(omen.getTetherTarget());
    }
}
