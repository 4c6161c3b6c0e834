/*
 * Holds the data for one flat coloured particle: red, green and blue components, a scale, and the
 * particle type the data belongs to. FlatColoredParticleType builds both codecs through the static
 * factories here, passing itself in. Every decoded instance therefore reports that type from
 * method_10295.
 */
package com.midadex.sculkandscavenge.particle;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Options for {@link FlatColoredParticleType}: an RGB colour plus a size scale, carried as the
 * particle "data".
 */
public class FlatColoredParticleOptions implements class_2394 {

    /**
     * This type is never written by either codec. It is supplied when the codec is created, so
     * saved or sent data holds only the four floats.
     */
    private final class_2396<FlatColoredParticleOptions> type;
    private final float red;
    private final float green;
    private final float blue;
    private final float scale;

    /**
     * Values are stored exactly as given, with no clamping or range checks. The colour range and
     * scale are up to the caller.
     */
    public FlatColoredParticleOptions(class_2396<FlatColoredParticleOptions> type, float red, float green,
                                      float blue, float scale) {
        this.type = type;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.scale = scale;
    }

    @Override
    public class_2396<?> method_10295() {
        return this.type;
    }

    public float red() {
        return this.red;
    }

    public float green() {
        return this.green;
    }

    public float blue() {
        return this.blue;
    }

    public float scale() {
        return this.scale;
    }

    /**
     * Builds a map codec with the keys red, green, blue and scale. The type is not a key; it is
     * captured from the argument, so each decoded object points to the type that built this codec.
     */
    public static MapCodec<FlatColoredParticleOptions> codec(class_2396<FlatColoredParticleOptions> type) {
        return RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.FLOAT.fieldOf("red").forGetter(FlatColoredParticleOptions::red),
                Codec.FLOAT.fieldOf("green").forGetter(FlatColoredParticleOptions::green),
                Codec.FLOAT.fieldOf("blue").forGetter(FlatColoredParticleOptions::blue),
                Codec.FLOAT.fieldOf("scale").forGetter(FlatColoredParticleOptions::scale)
        ).apply(instance, (r, g, b, s) -> new FlatColoredParticleOptions(type, r, g, b, s)));
    }

    /**
     * Builds a network codec that writes the four floats in the order red, green, blue, scale and
     * reads them back in that order. Changing the order on only one side would shift every value,
     * for example reading scale into blue.
     */
    public static class_9139<? super class_9129, FlatColoredParticleOptions> streamCodec(
            class_2396<FlatColoredParticleOptions> type) {
        return class_9139.method_56905(
                class_9135.field_48552, FlatColoredParticleOptions::red,
                class_9135.field_48552, FlatColoredParticleOptions::green,
                class_9135.field_48552, FlatColoredParticleOptions::blue,
                class_9135.field_48552, FlatColoredParticleOptions::scale,
                (r, g, b, s) -> new FlatColoredParticleOptions(type, r, g, b, s)
        );
    }
}
