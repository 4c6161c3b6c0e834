// Stand-in for Minecraft's EntityAttributes (class_5134), written for this project.
package net.minecraft;

public final class class_5134 {
    public static final class_6880<class_1320> field_23716 = of("generic.max_health", 20, 1, 1024);
    public static final class_6880<class_1320> field_23717 = of("generic.follow_range", 32, 0, 2048);
    public static final class_6880<class_1320> field_23718 = of("generic.knockback_resistance", 0, 0, 1);
    public static final class_6880<class_1320> field_23719 = of("generic.movement_speed", 0.7, 0, 1024);
    public static final class_6880<class_1320> field_23721 = of("generic.attack_damage", 2, 0, 2048);
    public static final class_6880<class_1320> field_23722 = of("generic.attack_knockback", 0, 0, 5);
    public static final class_6880<class_1320> field_23724 = of("generic.armor", 0, 0, 30);
    public static final class_6880<class_1320> field_23725 = of("generic.armor_toughness", 0, 0, 20);

    private static class_6880<class_1320> of(String id, double fallback, double min, double max) {
        // A direct entry here, unlike Minecraft, which registers each attribute in the attribute
        // registry.
        return class_6880.method_40223(new class_1320("minecraft:" + id, fallback, min, max));
    }
}
