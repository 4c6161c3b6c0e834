// Stand-in for Minecraft's BlockTags (class_3481), written for this project.
package net.minecraft;

public final class class_3481 {
    public static final class_6862<class_2248> field_20339 = class_6862.of(class_7924.BLOCK, class_2960.method_60656("flowers"));
}
