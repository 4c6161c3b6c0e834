/*
 * Deals damage to living entities inside a sphere around a point and sends particle and sound
 * effects for shockwaves, sculk blooms and a flame-style burst. The shockwave method runs
 * areaDamage first and then shockwaveParticles, and the short overloads forward zero pierce and no
 * debuff. Each hit in areaDamage goes through hurtPiercing, which lowers armor with a modifier
 * only for that one damage call. sculkBloom is the only method here that also changes blocks.
 */
package com.midadex.sculkandscavenge.content.raven;

import com.midadex.sculkandscavenge.particle.ParticleHelpers;
import com.midadex.sculkandscavenge.registry.ModParticles;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

/** Boss melee AoE shockwave and the shared sculk AoE dispersion. */
public final class RavenCombat {

    /**
     * One fixed id is shared by every hit, so hurtPiercing can remove exactly the modifier it just
     * added.
     */
    private static final class_2960 ARMOR_PIERCE_ID =
            class_2960.method_60655("sculk_and_scavenge", "raven_armor_pierce");

    private RavenCombat() {
    }

    public static void shockwave(class_3218 level, class_1297 source, @Nullable class_1297 owner, class_243 center,
                                 double radius, float damage, class_1282 type) {
        // Zero pierce and a null debuff give a plain hit with no armor change and no effect.
        shockwave(level, source, owner, center, radius, damage, type, 0.0F, null);
    }

    /** AoE damage around center, then the shared AOE VFX. */
    public static void shockwave(class_3218 level, class_1297 source, @Nullable class_1297 owner, class_243 center,
                                 double radius, float damage, class_1282 type, float armorPierce,
                                 @Nullable class_1293 debuff) {
        // Damage is resolved before any particles are sent.
        areaDamage(level, source, owner, center, radius, damage, type, armorPierce, debuff);
        shockwaveParticles(level, center, radius);
    }

    public static void areaDamage(class_3218 level, class_1297 source, @Nullable class_1297 owner, class_243 center,
                                  double radius, float damage, class_1282 type) {
        areaDamage(level, source, owner, center, radius, damage, type, 0.0F, null);
    }

    public static void areaDamage(class_3218 level, class_1297 source, @Nullable class_1297 owner, class_243 center,
                                  double radius, float damage, class_1282 type, float armorPierce,
                                  @Nullable class_1293 debuff) {
        // The box query only narrows the candidates, and the squared-distance test below gives the
        // true sphere.
        class_238 box = class_238.method_30048(center, radius * 2, radius * 2, radius * 2);
        // The source and owner are filtered out, so the attacker and its owner are never hit by
        // their own wave.
        for (class_1309 victim : level.method_8390(class_1309.class, box,
                e -> e != source && e != owner && e.method_5805())) {
            // Squared distances are compared to avoid a square root; radius 4 keeps victims whose
            // squared distance is at most 16.
            if (victim.method_5649(center.field_1352, center.field_1351, center.field_1350) <= radius * radius) {
                hurtPiercing(victim, type, damage, armorPierce);
                if (debuff != null) {
                    // A new effect object is built from the debuff for each victim instead of
                    // handing one instance to several entities.
                    victim.method_6092(new class_1293(debuff));
                }
            }
        }
    }

    /** Hurts target bypassing part of its armor via a temporary negative modifier. */
    private static void hurtPiercing(class_1309 target, class_1282 type, float damage, float pierce) {
        // A target without this attribute gets a null here and then takes the hit with no armor
        // change.
        class_1324 armor = target.method_5996(class_5134.field_23724);
        // Zero or negative pierce adds no modifier, so the modifier can only lower armor.
        boolean applied = armor != null && pierce > 0.0F;
        if (applied) {
            // The amount is the negated pierce, so a positive pierce always lowers armor.
            armor.method_26835(
                    new class_1322(ARMOR_PIERCE_ID, -pierce, class_1322.class_1323.field_6331));
        }
        // The damage is dealt while the reduced armor is in place.
        target.method_5643(type, damage);
        if (applied) {
            // Removing by ARMOR_PIERCE_ID right after the hit undoes the reduction, so armor does
            // not stay lowered after this call.
            armor.method_6200(ARMOR_PIERCE_ID);
        }
    }

    /** Ground ring, a ring of sculk particles, and a puff at center. */
    public static void shockwaveParticles(class_3218 level, class_243 c, double radius) {
        // ground ring
        ParticleHelpers.flat(level, ModParticles.AREA.get(), c.field_1352, c.field_1351 + 0.1, c.field_1350,
                0.12F, 0.55F, 0.5F, (float) radius);
        // sculk particles around the shockwave edge
        int points = Math.max(10, (int) (radius * 6));
        // The point count scales with the ring's size but never drops below 10; radius 1 gives 10
        // points and radius 3 gives 18.
        for (int i = 0; i < points; i++) {
            // Each point sits i/points of a full turn around the centre, so the points are evenly
            // spaced on the circle.
            double a = 2 * Math.PI * i / points;
            double x = c.field_1352 + Math.cos(a) * radius;
            double z = c.field_1350 + Math.sin(a) * radius;
            // Two particles go at each edge point, 0.1 above the centre's height so they sit just
            // over the ground.
            level.method_14199(class_2398.field_38004, x, c.field_1351 + 0.1, z, 1, 0.0, 0.05, 0.0, 0.0);
            level.method_14199(class_2398.field_11240, x, c.field_1351 + 0.1, z, 1, 0.0, 0.04, 0.0, 0.01);
        }
        // One particle at the centre marks where the wave started.
        level.method_14199(class_2398.field_11236, c.field_1352, c.field_1351 + 0.2, c.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
    }

    /** Sculk bloom burst around a block, turning some nearby surface blocks to sculk. */
    public static void sculkBloom(class_3218 level, class_2338 center) {
        class_243 c = class_243.method_24953(center);
        // The three bursts differ in count, spread and speed, which layers the bloom.
        level.method_14199(class_2398.field_38004, c.field_1352, c.field_1351 + 0.3, c.field_1350, 40, 0.7, 0.5, 0.7, 0.06);
        level.method_14199(class_2398.field_38002, c.field_1352, c.field_1351 + 0.5, c.field_1350, 20, 0.5, 0.6, 0.5, 0.03);
        level.method_14199(class_2398.field_23114, c.field_1352, c.field_1351 + 0.3, c.field_1350, 12, 0.4, 0.4, 0.4, 0.02);
        level.method_8396(null, center, class_3417.field_37364, class_3419.field_15245, 1.5F, 0.8F);
        // some surface blocks around the center turn to sculk
        for (class_2338 pos : class_2338.method_10097(center.method_10069(-2, -2, -2), center.method_10069(2, 0, 2))) {
            // Each position in the 5x3x5 box, 75 in all, has a 30% chance (about 22 on average).
            // It is replaced only if its own state fails the test used here and the state above it
            // passes, which picks out top blocks.
            if (level.method_8409().method_43057() < 0.3F && !level.method_8320(pos).method_26215()
                    && level.method_8320(pos.method_10084()).method_26215()) {
                level.method_8501(pos.method_10062(), class_2246.field_37568.method_9564());
            }
        }
    }

    /**
     * Sculk fire explosion for the ritual: just a particle burst, nothing is set alight.
     * Radius scales the burst spread.
     */
    public static void sculkFlameExplosion(class_3218 level, class_243 c, double radius) {
        // Only the horizontal spread scales with radius; the ritual's radius of 3 gives 1.2.
        double spread = radius * 0.4;
        // The vertical spreads stay fixed whatever the radius.
        level.method_14199(class_2398.field_11236, c.field_1352, c.field_1351 + 0.2, c.field_1350, 2, 0.3, 0.2, 0.3, 0.0);
        level.method_14199(class_2398.field_38004, c.field_1352, c.field_1351 + 0.3, c.field_1350, 40, spread, 0.3, spread, 0.05);
        level.method_14199(class_2398.field_38002, c.field_1352, c.field_1351 + 0.4, c.field_1350, 18, spread, 0.4, spread, 0.03);
        level.method_14199(class_2398.field_11240, c.field_1352, c.field_1351 + 0.3, c.field_1350, 40, spread, 0.2, spread, 0.05);
        level.method_14199(class_2398.field_22246, c.field_1352, c.field_1351 + 0.3, c.field_1350, 18, spread, 0.2, spread, 0.04);
        level.method_14199(class_2398.field_11237, c.field_1352, c.field_1351 + 0.4, c.field_1350, 12, spread, 0.3, spread, 0.02);
    }
}
