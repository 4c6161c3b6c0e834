// Stand-in for Minecraft's DamageTypeTags (class_8103), written for this project.
package net.minecraft;

public final class class_8103 {
    public static final class_6862<class_8110> field_42242 = tag("bypasses_invulnerability");
    public static final class_6862<class_8110> field_42247 = tag("is_projectile");

    private static class_6862<class_8110> tag(String id) { return class_6862.of(class_7924.DAMAGE_TYPE, class_2960.method_60656(id)); }
}
