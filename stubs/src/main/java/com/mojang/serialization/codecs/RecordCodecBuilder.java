// Stand-in for DataFixerUpper's RecordCodecBuilder, written for this project.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function4;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.function.Function;

// One field of a record (its map codec and getter); a finished builder holds all fields and the constructor.
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;
    private final List<RecordCodecBuilder<O, ?>> fields;
    private final Function<Object[], O> constructor;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) { this(field, getter, null, null); }

    private RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter, List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
        this.field = field;
        this.getter = getter;
        this.fields = fields;
        this.constructor = constructor;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> b = builder.apply(new Instance<>());
        return new MapCodec<>() {
            public <T> DataResult<T> encode(O value, DynamicOps<T> ops, T map) {
                DataResult<T> out = DataResult.success(map);
                for (RecordCodecBuilder<O, ?> f : b.fields) {
                    DataResult<T> prev = out;
                    out = prev.flatMap(m -> f.encodeField(value, ops, m));
                }
                return out;
            }

            public <T> DataResult<O> decode(DynamicOps<T> ops, T map) {
                Object[] args = new Object[b.fields.size()];
                for (int i = 0; i < args.length; i++) {
                    DataResult<?> r = b.fields.get(i).field.decode(ops, map);
                    // Decoding stops at the first field that fails and keeps only its message,
                    // while DataFixerUpper's record codecs join the errors of all failing fields.
                    if (r.isError()) return DataResult.error(() -> r.error().get().message());
                    args[i] = r.getOrThrow();
                }
                return DataResult.success(b.constructor.apply(args));
            }
        };
    }

    private <T> DataResult<T> encodeField(O value, DynamicOps<T> ops, T map) { return field.encode(getter.apply(value), ops, map); }

    public static final class Instance<O> {
        /**
         * Only a four-field group exists here; DataFixerUpper offers group for one to sixteen
         * fields.
         */
        public <F1, F2, F3, F4> P4<O, F1, F2, F3, F4> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                                            RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
            return new P4<>(List.of(f1, f2, f3, f4));
        }
    }

    public record P4<O, F1, F2, F3, F4>(List<RecordCodecBuilder<O, ?>> fields) {
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function4<F1, F2, F3, F4, O> f) {
            return new RecordCodecBuilder<>(null, null, fields, a -> f.apply((F1) a[0], (F2) a[1], (F3) a[2], (F4) a[3]));
        }
    }
}
