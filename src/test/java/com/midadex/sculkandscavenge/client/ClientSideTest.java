/*
 * Boots a fresh plains world before each test and checks drawing through the host's render output:
 * every mod entity renders with a texture, the Undertaker head follows its head yaw, the buried
 * Thrasher stays invisible, the Dread's aura colour follows its phase, the phasing raven turns
 * translucent, and each spawn egg spawns its own mob.
 */
package com.midadex.sculkandscavenge.client;

import static org.junit.jupiter.api.Assertions.*;

import com.midadex.sculkandscavenge.content.raven.ai.MoveState;
import com.midadex.sculkandscavenge.content.raven.entity.SculkenRavenEntity;
import com.midadex.sculkandscavenge.content.thrasher.entity.ThrasherEntity;
import com.midadex.sculkandscavenge.content.undertaker.client.renderer.UndertakerRenderer;
import com.midadex.sculkandscavenge.content.undertaker.entity.UndertakerEntity;
import host.Host;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.StreamSupport;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5617;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientSideTest {
    private Host host;

    @BeforeEach
    void boot() {
        host = Host.boot("minecraft:plains");
    }

    /**
     * Returns the first loaded entity of the given class, failing the test if there is none.
     */
    private <T> T first(Class<T> type) {
        return StreamSupport.stream(host.getWorld().iterateEntities().spliterator(), false)
                .filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    // The `render` line of the one entity of this type.
    private String render(String type) {
        return host.run("render").stream().filter(l -> l.contains(" sculk_and_scavenge:" + type + " ")).findFirst().orElseThrow();
    }

    @Test
    void everyModEntityIsDrawnByItsRendererAndTheUndertakerHeadFollowsItsHeadYaw() {
        List<class_2960> ids = class_7923.of(class_7924.field_41266).getIds().stream()
                .filter(id -> id.getNamespace().equals("sculk_and_scavenge")).toList();
        // Spaces the mobs 12 blocks apart along x so they stand apart from each other.
        for (int i = 0; i < ids.size(); i++) host.run("summon " + ids.get(i) + " " + i * 12 + " -58 0");
        List<String> lines = host.run("render");
        for (class_2960 id : ids) {
            String line = lines.stream().filter(l -> l.contains(" " + id + " ")).findFirst().orElseThrow();
            // Each line must carry the id, a layer word, a texture and a shadow field, with no
            // failed or missing parts reported.
            assertTrue(line.matches("#\\d+ \\S+ \\w+ tex=\\S+ shadow=.*") && !line.contains("failed") && !line.contains("missing"), line);
        }
        // Exactly six of the rendered lines list animation clips.
        assertEquals(6, lines.stream().filter(l -> l.contains("clips=[")).count());

        UndertakerEntity undertaker = first(UndertakerEntity.class);
        // The two yaw fields, set to 0 and 45, give the head a 45-degree turn against the body for
        // the vertex checks below.
        undertaker.field_6283 = 0;
        undertaker.field_6241 = 45;
        List<float[]> vertices = new ArrayList<>();
        // The vertex consumer only records positions and ignores colour, so the asserts see pure
        // geometry; the first 24 vertices (six faces of four) belong to the body cube and the next
        // 24 to the head.
        new UndertakerRenderer(new class_5617.class_5618()).method_3936(undertaker, 0, 1, new class_4587(), layer -> new class_4588() {
            public class_4588 method_22912(float x, float y, float z) {
                vertices.add(new float[] {x, y, z});
                return this;
            }

            public class_4588 method_22915(float r, float g, float b, float a) {
                return this;
            }
        }, 15728880);
        // Body cube corners stay at x = +-2 px; the head cube, turned 45 degrees, reaches +-2.83 px.
        assertEquals(2 / 16f, vertices.subList(0, 24).stream().mapToDouble(v -> Math.abs(v[0])).max().orElseThrow(), 1e-4);
        assertEquals(Math.sqrt(8) / 16, vertices.subList(24, 48).stream().mapToDouble(v -> Math.abs(v[0])).max().orElseThrow(), 1e-4);
    }

    @Test
    void theBuriedThrasherDrawsNothingUntilItSurfaces() {
        host.run("summon sculk_and_scavenge:thrasher 0 -60 0");
        assertTrue(render("thrasher").contains("nothing drawn"));
        ThrasherEntity thrasher = first(ThrasherEntity.class);
        class_2487 nbt = new class_2487();
        // Round-trips the entity through NBT to force the EXPOSED state without waiting for it to
        // surface.
        thrasher.writeNbt(nbt);
        nbt.method_10569("ThrasherState", ThrasherEntity.EXPOSED);
        thrasher.readNbt(nbt);
        // The vertex count must start with a nonzero digit, so at least one vertex is drawn.
        assertTrue(render("thrasher").matches(".*layer=entity_cutout_no_cull color=ffffffff vertices=[1-9].*"));
    }

    @Test
    void theDreadAuraTakesItsPhaseColour() {
        host.run("summon sculk_and_scavenge:consuming_dread 0 -60 0");
        // Calm phase: nearly black; inner shell alpha 0.30 * 0.37.
        assertTrue(render("consuming_dread").contains("layer=entity_translucent tex=minecraft:textures/block/white_concrete.png color=1c040505 vertices=6912"));
        // 445 ticks puts the aura into its eruption phase; in the new colour, alpha 0x26 = 38 and
        // red 0x78 = 120 are those fractions of 255.
        host.run("tick 445");
        // Eruption: red 0.47, inner shell alpha 0.40 * 0.37.
        assertTrue(render("consuming_dread").contains("color=26780202 vertices=6912"));
    }

    @Test
    void theRavenIsHalfTransparentWhilePhasingThroughBlocks() {
        host.run("summon sculk_and_scavenge:sculken_raven 0 -60 0");
        assertTrue(render("sculken_raven").contains("layer=entity_cutout_no_cull color=ffffffff"));
        SculkenRavenEntity raven = first(SculkenRavenEntity.class);
        host.run("tp " + raven.method_5628() + " 0 -63 0");
        raven.setMoveState(MoveState.HOVERING);
        // Asking a hovering raven to reposition moves it into REPOSITIONING on the next tick, a
        // state whose flags make it pass through blocks.
        raven.movement().requestReposition(new class_243(20, -63, 0));
        host.run("tick 1");
        assertEquals(MoveState.REPOSITIONING, raven.getMoveState());
        assertTrue(raven.isPhasingCloud());
        // Alpha 0x80 is 128 of 255, about half opacity.
        assertTrue(render("sculken_raven").contains("layer=entity_translucent color=80ffffff"));
    }

    @Test
    void eachSpawnEggSpawnsItsOwnMob() {
        host.run("player Steve 0 -60 8");
        for (String mob : List.of("undertaker", "sculken_raven", "consuming_dread")) {
            host.run("give Steve sculk_and_scavenge:" + mob + "_spawn_egg");
            String out = String.join("\n", host.run("use Steve 0 -61 0"));
            assertTrue(out.contains("added sculk_and_scavenge:" + mob + "#"), out);
            // Counting the splits on "added " confirms the egg spawned exactly one entity.
            assertEquals(1, out.split("added ").length - 1, out);
        }
    }
}
