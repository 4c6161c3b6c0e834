// Stand-in for Minecraft's BlockStateParticleEffect (class_2388), written for this project.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.List;

public class class_2388 implements class_2394 {
    // Block states travel as their index in this list, assigned on first use.
    private static final List<class_2680> STATE_IDS = new ArrayList<>();
    private final class_2396<class_2388> type;
    private final class_2680 state;

    public class_2388(class_2396<class_2388> type, class_2680 state) {
        this.type = type;
        this.state = state;
    }

    @Override
    public class_2396<class_2388> method_10295() { return type; }

    private static synchronized int idOf(class_2680 state) {
        int i = STATE_IDS.indexOf(state);
        if (i < 0) {
            STATE_IDS.add(state);
            i = STATE_IDS.size() - 1;
        }
        return i;
    }

    private static synchronized class_2680 byId(int id) { return STATE_IDS.get(id); }

    static class_2396<class_2388> createType() {
        return new class_2396<>(false) {
            // The state is written as its position in STATE_IDS, which depends on the order this
            // process first met states, so encoded data decodes only within the same run;
            // Minecraft writes the full block state instead.
            private final MapCodec<class_2388> codec = Codec.INT.fieldOf("state")
                    .xmap(id -> new class_2388(this, byId(id)), e -> idOf(e.state));
            private final class_9139<class_9129, class_2388> packetCodec = class_9139.ofStatic(
                    (buf, e) -> buf.writeInt(idOf(e.state)), buf -> new class_2388(this, byId(buf.readInt())));

            public MapCodec<class_2388> method_29138() { return codec; }
            public class_9139<class_9129, class_2388> method_56179() { return packetCodec; }
        };
    }
}
