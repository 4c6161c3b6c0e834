// Stand-in for Minecraft's BiomeTags (class_6908), written for this project.
package net.minecraft;

public final class class_6908 {
    public static final class_6862<class_1959> field_36509 = tag("is_ocean");
    public static final class_6862<class_1959> field_36518 = tag("is_nether");
    public static final class_6862<class_1959> field_37394 = tag("is_end");

    private static class_6862<class_1959> tag(String id) { return class_6862.of(class_7924.BIOME, class_2960.method_60656(id)); }
}
