package com.midadex.sculkandscavenge.particle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midadex.sculkandscavenge.registry.ModParticles;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JavaOps;
import host.Host;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_9129;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FlatColoredParticleOptionsTest {
    private static FlatColoredParticleType type;

    @BeforeAll
    static void boot() {
        Host.boot("minecraft:plains");
        type = ModParticles.AREA.get();
    }

    private static void assertSameOptions(FlatColoredParticleOptions decoded) {
        assertSame(type, decoded.method_10295());
        assertEquals(List.of(0.1F, 0.2F, 0.3F, 2.5F), List.of(decoded.red(), decoded.green(), decoded.blue(), decoded.scale()));
    }

    @Test
    void optionsSurviveBothCodecs() {
        FlatColoredParticleOptions options = new FlatColoredParticleOptions(type, 0.1F, 0.2F, 0.3F, 2.5F);
        Codec<FlatColoredParticleOptions> codec = type.method_29138().codec();
        Object encoded = codec.encodeStart(JavaOps.INSTANCE, options).getOrThrow();
        assertEquals(Map.of("red", 0.1F, "green", 0.2F, "blue", 0.3F, "scale", 2.5F), encoded);
        assertSameOptions(codec.parse(JavaOps.INSTANCE, encoded).getOrThrow());

        class_9129 buf = new class_9129();
        type.method_56179().encode(buf, options);
        assertSameOptions(type.method_56179().decode(buf));
        assertEquals(0, buf.readableBytes());
    }

    @Test
    void mapWithAFieldMissingFailsToDecode() {
        Map<String, Object> map = new HashMap<>(Map.of("red", 0.1F, "green", 0.2F, "blue", 0.3F, "scale", 2.5F));
        map.remove("blue");
        assertTrue(type.method_29138().codec().parse(JavaOps.INSTANCE, map).isError());
    }
}
