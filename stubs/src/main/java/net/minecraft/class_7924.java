// Stand-in for Minecraft's RegistryKeys (class_7924), written for this project.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1792>> field_41197 = key("item");
    public static final class_5321<class_2378<class_2396<?>>> field_41210 = key("particle_type");
    public static final class_5321<class_2378<class_3414>> field_41225 = key("sound_event");
    public static final class_5321<class_2378<class_1299<?>>> field_41266 = key("entity_type");
    public static final class_5321<class_2378<class_3031<?>>> field_41267 = key("worldgen/feature");
    public static final class_5321<class_2378<class_6796>> field_41245 = key("worldgen/placed_feature");
    public static final class_5321<class_2378<class_1761>> field_44688 = key("item_group");
    public static final class_5321<class_2378<class_52>> field_50079 = key("loot_table");
    public static final class_5321<class_2378<class_2248>> BLOCK = key("block");
    public static final class_5321<class_2378<class_2248>> field_41254 = BLOCK;
    public static final class_5321<class_2378<class_1959>> BIOME = key("worldgen/biome");
    public static final class_5321<class_2378<class_8110>> DAMAGE_TYPE = key("damage_type");
    public static final class_5321<class_2378<class_1937>> WORLD = key("dimension");

    private static <T> class_5321<class_2378<T>> key(String id) { return class_5321.ofRegistry(class_2960.method_60656(id)); }
}
