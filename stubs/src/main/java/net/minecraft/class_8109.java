// Stand-in for Minecraft's DamageSources (class_8109), written for this project.
package net.minecraft;

public class class_8109 {
    public class_1282 ofType(String damageTypeId) {
        return new class_1282(class_2960.of(damageTypeId), null, null);
    }

    private static class_1282 of(String path, class_1297 source, class_1297 attacker) {
        // Damage types are bare ids here; Minecraft looks each one up in the damage type registry.
        return new class_1282(class_2960.method_60656(path), source, attacker);
    }

    public class_1282 method_48812(class_1309 attacker) {
        return of("mob_attack", attacker, attacker);
    }

    public class_1282 method_48800(class_1297 source, class_1309 attacker) {
        return of("mob_projectile", source, attacker);
    }

    public class_1282 method_48815(class_1297 source, class_1297 attacker) {
        return of("indirect_magic", source, attacker);
    }

    public class_1282 method_48831() {
        return of("magic", null, null);
    }
}
