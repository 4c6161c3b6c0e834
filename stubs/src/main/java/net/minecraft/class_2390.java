// Stand-in for Minecraft's DustParticleEffect (class_2390), written for this project.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import org.joml.Vector3f;

public class class_2390 implements class_2394 {
    /**
     * The colour is stored as three separate r, g and b float fields, whereas Minecraft's codec
     * uses a single colour field.
     */
    public static final MapCodec<class_2390> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.FLOAT.fieldOf("r").forGetter(e -> e.color.x), Codec.FLOAT.fieldOf("g").forGetter(e -> e.color.y),
            Codec.FLOAT.fieldOf("b").forGetter(e -> e.color.z), Codec.FLOAT.fieldOf("scale").forGetter(e -> e.scale)
    ).apply(i, (r, g, b, s) -> new class_2390(new Vector3f(r, g, b), s)));
    public static final class_9139<class_9129, class_2390> PACKET_CODEC = class_9139.method_56905(
            class_9135.field_48552, e -> e.color.x, class_9135.field_48552, e -> e.color.y,
            class_9135.field_48552, e -> e.color.z, class_9135.field_48552, e -> e.scale,
            (r, g, b, s) -> new class_2390(new Vector3f(r, g, b), s));
    private final Vector3f color;
    private final float scale;

    public class_2390(Vector3f color, float scale) {
        this.color = new Vector3f(color);
        this.scale = class_3532.method_15363(scale, 0.01F, 4.0F);
    }


    @Override
    public class_2396<class_2390> method_10295() { return class_2398.DUST; }
}
