// Stand-in for DataFixerUpper's MapCodec, written for this project.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

// Encodes a value into the fields of a map, and decodes it back from them.
public abstract class MapCodec<A> {
    public abstract <T> DataResult<T> encode(A value, DynamicOps<T> ops, T map);

    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, T map);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }

    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>() {
            public <T> DataResult<T> encode(A v, DynamicOps<T> ops, T map) { return DataResult.success(map); }
            public <T> DataResult<A> decode(DynamicOps<T> ops, T map) { return DataResult.success(value); }
        };
    }

    public <B> MapCodec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<T> encode(B value, DynamicOps<T> ops, T map) { return self.encode(from.apply(value), ops, map); }
            public <T> DataResult<B> decode(DynamicOps<T> ops, T map) { return self.decode(ops, map).map(to); }
        };
    }

    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) { return self.encode(value, ops, ops.emptyMap()); }
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return self.decode(ops, input); }
        };
    }
}
