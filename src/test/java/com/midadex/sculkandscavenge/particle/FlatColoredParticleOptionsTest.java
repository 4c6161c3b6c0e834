/*
 * Round-trips the area particle's colour and scale options through both its data codec and its
 * packet codec. It also checks that a raven's peck makes the client log one such particle until
 * its lifetime ends. One host and one particle type are shared by both tests through @BeforeAll.
 */
package com.midadex.sculkandscavenge.particle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midadex.sculkandscavenge.content.raven.entity.SculkenRavenEntity;
import com.midadex.sculkandscavenge.registry.ModParticles;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JavaOps;
import host.Host;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1297;
import net.minecraft.class_9129;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FlatColoredParticleOptionsTest {
    private static Host host;
    private static FlatColoredParticleType type;

    @BeforeAll
    static void boot() {
        host = Host.boot("minecraft:plains");
        type = ModParticles.AREA.get();
    }

    private static void assertSameOptions(FlatColoredParticleOptions decoded) {
        assertSame(type, decoded.method_10295());
        // List.of compares boxed Floats with equals, so all four values must come back exactly,
        // with no rounding.
        assertEquals(List.of(0.1F, 0.2F, 0.3F, 2.5F), List.of(decoded.red(), decoded.green(), decoded.blue(), decoded.scale()));
    }

    @Test
    void optionsSurviveBothCodecs() {
        FlatColoredParticleOptions options = new FlatColoredParticleOptions(type, 0.1F, 0.2F, 0.3F, 2.5F);
        Codec<FlatColoredParticleOptions> codec = type.method_29138().codec();
        Object encoded = codec.encodeStart(JavaOps.INSTANCE, options).getOrThrow();
        // Map equality ignores entry order, so the ordered map JavaOps builds still equals this
        // Map.of.
        assertEquals(Map.of("red", 0.1F, "green", 0.2F, "blue", 0.3F, "scale", 2.5F), encoded);
        assertSameOptions(codec.parse(JavaOps.INSTANCE, encoded).getOrThrow());

        class_9129 buf = new class_9129();
        type.method_56179().encode(buf, options);
        assertSameOptions(type.method_56179().decode(buf));
        // No bytes left over shows decode read exactly what encode wrote, with no extra or missing
        // fields.
        assertEquals(0, buf.readableBytes());
    }

    @Test
    void aRavenShockwaveIsDrawnByTheClientInItsColourUntilItsLifetimeEnds() {
        host.run("summon sculk_and_scavenge:sculken_raven 0 -60 0");
        // Calls onPeckContact on every raven in the world; the test relies on the one just
        // summoned.
        for (class_1297 e : host.getWorld().iterateEntities()) if (e instanceof SculkenRavenEntity raven) raven.onPeckContact();
        List<String> spawned = host.run("tick 1");
        // contains on a List needs one line to be exactly equal, so the created count, alive
        // count, vertex count and colour must all match together.
        assertTrue(spawned.contains("tick 1: client particles: sculk_and_scavenge:area x1 created, 1 alive, 8 vertices, color ff1f8c80"),
                spawned::toString);
        host.run("tick 15");
        // The checks run at ticks 1 and 17 (1 + 15 + 1), so a particle created on tick 1 is gone
        // 16 ticks later.
        assertTrue(host.run("tick 1").contains("tick 17: client particles: sculk_and_scavenge:area x0 created, 0 alive"), "gone after 16 ticks");
    }
}
