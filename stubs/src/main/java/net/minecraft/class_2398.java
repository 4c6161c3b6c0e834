// Stand-in for Minecraft's ParticleTypes (class_2398), written for this project.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public final class class_2398 {
    public static final class_2400 field_11201 = simple("heart");
    public static final class_2400 field_11203 = simple("poof");
    public static final class_2400 field_11214 = simple("portal");
    public static final class_2400 field_11236 = simple("explosion");
    public static final class_2400 field_11237 = simple("large_smoke");
    public static final class_2400 field_11240 = simple("flame");
    public static final class_2400 field_11246 = simple("item_slime");
    public static final class_2400 field_11249 = simple("witch");
    public static final class_2400 field_11251 = simple("smoke");
    public static final class_2400 field_22246 = simple("soul_fire_flame");
    public static final class_2400 field_22247 = simple("soul");
    public static final class_2400 field_23114 = simple("reverse_portal");
    public static final class_2400 field_28803 = simple("falling_spore_blossom");
    public static final class_2400 field_38002 = simple("sculk_soul");
    public static final class_2400 field_38004 = simple("sculk_charge_pop");
    public static final class_2396<class_2388> field_11217 = register("block", class_2388.createType());
    public static final class_2396<class_2390> DUST = register("dust", new class_2396<class_2390>(false) {
        public MapCodec<class_2390> method_29138() { return class_2390.CODEC; }
        public class_9139<class_9129, class_2390> method_56179() { return class_2390.PACKET_CODEC; }
    });

    private static class_2400 simple(String id) { return register(id, new class_2400(false)); }

    private static <T extends class_2396<?>> T register(String id, T type) {
        return class_7923.of(class_7924.field_41210).register(class_2960.method_60656(id), type);
    }
}
