// Stand-in for Minecraft's DamageSource (class_1282), written for this project.
package net.minecraft;

import java.util.Map;
import java.util.Set;

public class class_1282 {
    public static final class_6862<class_8110> BYPASSES_ARMOR = class_6862.of(class_7924.DAMAGE_TYPE, class_2960.method_60656("bypasses_armor"));
    // Damage type tag -> the vanilla damage types it holds (only the tags the mod or the stand-ins ask about).
    private static final Map<String, Set<String>> TAGS = Map.of(
            "minecraft:bypasses_invulnerability", Set.of("out_of_world", "generic_kill"),
            "minecraft:bypasses_armor", Set.of("on_fire", "in_wall", "cramming", "drown", "fly_into_wall", "generic", "wither", "dragon_breath", "starve",
                    "fall", "ender_pearl", "freeze", "stalagmite", "magic", "indirect_magic", "out_of_world", "generic_kill", "sonic_boom", "outside_border"),
            "minecraft:is_projectile", Set.of("mob_projectile", "arrow", "trident", "fireball", "wither_skull"));
    private final class_2960 type;
    private final class_1297 source, attacker;

    public class_1282(class_2960 type, class_1297 source, class_1297 attacker) {
        this.type = type;
        this.source = source;
        this.attacker = attacker;
    }

    public String getTypeId() {
        return type.toString();
    }

    public class_1297 method_5526() {
        return source;
    }

    public class_1297 method_5529() {
        return attacker;
    }

    /**
     * The tag is looked up in the fixed table above, so any other tag gives false here, unlike
     * Minecraft, which checks the damage type's registry tags.
     */
    public boolean method_48789(class_6862<class_8110> tag) {
        Set<String> types = TAGS.get(tag.id().toString());
        return types != null && "minecraft".equals(type.getNamespace()) && types.contains(type.getPath());
    }

    @Override
    public String toString() {
        return "DamageSource (" + type + ")";
    }
}
