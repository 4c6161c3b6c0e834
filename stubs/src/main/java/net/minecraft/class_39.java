// Stand-in for Minecraft's LootTables (class_39), written for this project.
package net.minecraft;

public final class class_39 {
    public static final class_5321<class_52> field_356 = class_5321.method_29179(class_7924.field_50079, class_2960.method_60656("chests/simple_dungeon"));
}
