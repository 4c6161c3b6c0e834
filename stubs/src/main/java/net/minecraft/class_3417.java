// Stand-in for Minecraft's SoundEvents (class_3417), written for this project.
package net.minecraft;

/**
 * Registers only these sounds, so other sound ids are missing from the registry here.
 */
public final class class_3417 {
    public static final class_3414 field_14550 = register("entity.ender_dragon.flap");
    public static final class_3414 field_14706 = register("entity.player.attack.sweep");
    public static final class_3414 field_14970 = register("entity.firework_rocket.blast");
    public static final class_3414 field_37364 = register("block.sculk_catalyst.bloom");
    public static final class_3414 field_38062 = register("entity.warden.ambient");
    public static final class_3414 field_38064 = register("entity.warden.attack_impact");
    public static final class_3414 field_38065 = register("entity.warden.death");
    public static final class_3414 field_38067 = register("entity.warden.emerge");
    public static final class_3414 field_38069 = register("entity.warden.hurt");
    public static final class_3414 field_38830 = register("entity.warden.sonic_boom");
    public static final class_3414 field_38831 = register("entity.warden.sonic_charge");
    public static final class_6880<class_3414> field_15152 = entry("entity.generic.explode");
    public static final class_6880<class_3414> field_23060 = entry("block.respawn_anchor.deplete");

    private static class_3414 register(String id) {
        class_2960 i = class_2960.method_60656(id);
        return class_7923.of(class_7924.field_41225).register(i, class_3414.method_47908(i));
    }

    private static class_6880<class_3414> entry(String id) { return class_7923.of(class_7924.field_41225).getEntry(register(id)); }
}
