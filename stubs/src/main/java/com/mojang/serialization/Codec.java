// Stand-in for DataFixerUpper's Codec, written for this project.
package com.mojang.serialization;

public interface Codec<A> {
    Codec<Float> FLOAT = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Float value) { return DataResult.success(ops.createFloat(value)); }
        public <T> DataResult<Float> parse(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::floatValue); }
    };

    Codec<Integer> INT = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer value) { return DataResult.success(ops.createNumeric(value)); }
        public <T> DataResult<Integer> parse(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::intValue); }
    };

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    static <A> Codec<A> unit(A value) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A v) { return DataResult.success(ops.emptyMap()); }
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return DataResult.success(value); }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<T> encode(A value, DynamicOps<T> ops, T map) {
                return self.encodeStart(ops, value).map(v -> ops.set(map, name, v));
            }

            public <T> DataResult<A> decode(DynamicOps<T> ops, T map) { return ops.get(map, name).flatMap(v -> self.parse(ops, v)); }
        };
    }
}
