/*
 * Defines a particle type whose data is FlatColoredParticleOptions. It returns a map codec and a
 * network codec built once for this type.
 */
package com.midadex.sculkandscavenge.particle;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_2396;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Parameterizable particle type carrying a colour and scale.
 */
public class FlatColoredParticleType extends class_2396<FlatColoredParticleOptions> {

    private final MapCodec<FlatColoredParticleOptions> codec;
    private final class_9139<? super class_9129, FlatColoredParticleOptions> streamCodec;

    public FlatColoredParticleType() {
        super(false);
        // Both codecs are built with this instance, so options decoded through this type carry it
        // as their type. They are created once here and reused on every call.
        this.codec = FlatColoredParticleOptions.codec(this);
        this.streamCodec = FlatColoredParticleOptions.streamCodec(this);
    }

    @Override
    public MapCodec<FlatColoredParticleOptions> method_29138() {
        return this.codec;
    }

    @Override
    public class_9139<? super class_9129, FlatColoredParticleOptions> method_56179() {
        return this.streamCodec;
    }
}
