// Stand-in for Minecraft's Feature (class_3031), written for this project.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.JavaOps;

public abstract class class_3031<FC> {
    private final Codec<FC> configCodec;

    public class_3031(Codec<FC> configCodec) {
        this.configCodec = configCodec;
    }

    public abstract boolean method_13151(class_5821<FC> context);

    // Decodes the config (plain Java maps/lists/numbers) and generates at origin.
    public boolean generate(class_5281 world, class_5819 random, class_2338 origin, Object config) {
        FC fc = configCodec.parse(JavaOps.INSTANCE, config).getOrThrow();
        return method_13151(new class_5821<>(world, random, origin, fc));
    }
}
