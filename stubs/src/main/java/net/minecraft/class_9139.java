// Stand-in for Minecraft's PacketCodec (class_9139), written for this project.
package net.minecraft;

import com.mojang.datafixers.util.Function4;
import java.util.function.BiConsumer;
import java.util.function.Function;

public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    static <B, V> class_9139<B, V> ofStatic(BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return new class_9139<>() {
            public V decode(B buf) { return decoder.apply(buf); }
            public void encode(B buf, V value) { encoder.accept(buf, value); }
        };
    }

    static <B, V> class_9139<B, V> unit(V value) {
        return ofStatic((buf, v) -> {
            if (v != value) throw new IllegalStateException("unit codec holds only " + value + ", was given " + v);
        }, buf -> value);
    }

    static <B, C, T1, T2, T3, T4> class_9139<B, C> method_56905(
            class_9139<? super B, T1> c1, Function<C, T1> g1, class_9139<? super B, T2> c2, Function<C, T2> g2,
            class_9139<? super B, T3> c3, Function<C, T3> g3, class_9139<? super B, T4> c4, Function<C, T4> g4,
            Function4<T1, T2, T3, T4, C> to) {
        return ofStatic((buf, v) -> {
            c1.encode(buf, g1.apply(v));
            c2.encode(buf, g2.apply(v));
            c3.encode(buf, g3.apply(v));
            c4.encode(buf, g4.apply(v));
        }, buf -> {
            T1 a = c1.decode(buf);
            T2 b = c2.decode(buf);
            T3 c = c3.decode(buf);
            return to.apply(a, b, c, c4.decode(buf));
        });
    }
}
