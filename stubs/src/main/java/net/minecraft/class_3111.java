// Stand-in for Minecraft's DefaultFeatureConfig (class_3111), written for this project.
package net.minecraft;

import com.mojang.serialization.Codec;

public class class_3111 {
    public static final class_3111 INSTANCE = new class_3111();
    public static final Codec<class_3111> field_24893 = Codec.unit(INSTANCE);
}
