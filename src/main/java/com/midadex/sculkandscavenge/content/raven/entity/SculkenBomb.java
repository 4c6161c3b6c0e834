package com.midadex.sculkandscavenge.content.raven.entity;

import com.midadex.sculkandscavenge.config.SculkAndScavengeConfig;
import com.midadex.sculkandscavenge.content.raven.RavenCombat;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5819;

/**
 * The raven's dropped projectile: falls under gravity with light drag, explodes on contact
 * with an entity or a block, and despawns after 200 ticks.
 */
public class SculkenBomb extends class_1676 {
    /** Downward acceleration per tick. */
    private static final double GRAVITY = 0.045;
    /** Per-tick motion damping (air resistance). */
    private static final double DRAG = 0.99;

    /** Scales the blast damage; set by the raven that drops the bomb. */
    private float damageMultiplier = 1.0F;

    public SculkenBomb(class_1299<? extends class_1676> type, class_1937 level) {
        super(type, level);
    }

    public void setDamageMultiplier(float multiplier) {
        this.damageMultiplier = multiplier;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // No synced data beyond the base entity's.
    }

    @Override
    protected void method_5749(class_2487 tag) {
        super.method_5749(tag);
        this.damageMultiplier = tag.method_10583("DamageMultiplier");
    }

    @Override
    protected void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10548("DamageMultiplier", this.damageMultiplier);
    }

    /** Cannot be damaged. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    /** Never hits its owner. */
    @Override
    protected boolean method_26958(class_1297 entity) {
        return entity != method_24921() && super.method_26958(entity);
    }

    @Override
    public void method_5773() {
        // Trail particles are spawned once before and once after the move in every tick, which
        // doubles the trail density.
        spawnTrail();
        super.method_5773();

        // Gravity is added before drag is applied. From rest, the first tick's vertical speed is
        // (0 - 0.045) * 0.99 = -0.04455.
        class_243 motion = method_18798().method_1031(0.0, -GRAVITY, 0.0).method_1021(DRAG);
        method_18799(motion);
        class_243 next = method_19538().method_1019(motion);

        // Hit tests and explosions run only on the server; clients just advance the position.
        if (method_37908() instanceof class_3218 server) {
            // Direct entity contact first, then blocks along the path.
            for (class_1297 hit : method_37908().method_8333(this, method_5829().method_18804(motion).method_1014(0.2),
                    this::method_26958)) {
                explode(server);
                return;
            }
            class_3965 blockHit = method_37908().method_17742(new class_3959(method_19538(), next,
                    class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
            if (blockHit.method_17783() == class_239.class_240.field_1332) {
                class_243 loc = blockHit.method_17784();
                // Snapped to the hit point first so the blast centres on the impact, not on the
                // pre-move position.
                method_5814(loc.field_1352, loc.field_1351, loc.field_1350);
                explode(server);
                return;
            }
        }
        method_5814(next.field_1352, next.field_1351, next.field_1350);
        spawnTrail();
        if (field_6012 > 200) {
            method_31472(); // despawns after 10 s
        }
    }

    /** Deals the configured area damage and the sculk flame explosion, then removes the bomb. */
    private void explode(class_3218 server) {
        SculkAndScavengeConfig.Raven config = SculkAndScavengeConfig.raven();
        // The multiplier was copied from the raven when the bomb was dropped.
        RavenCombat.areaDamage(server, this, method_24921(), method_19538(), config.bombRadius,
                config.bombDamage * damageMultiplier,
                server.method_48963().method_48815(this, method_24921()));
        RavenCombat.sculkFlameExplosion(server, method_19538(), config.bombRadius);
        method_5783(class_3417.field_38830, 0.5F, 1.0F);
        method_31472();
    }

    /** Trail particles at the bomb's position. */
    private void spawnTrail() {
        if (method_37908() == null || field_5953) return;
        class_5819 r = method_59922();
        // Each offset component is a random value times 0.06 minus 0.03, centred on zero.
        method_37908().method_8406(class_2398.field_38002, method_23317(), method_23318(), method_23321(),
                r.method_43058() * 0.06 - 0.03, r.method_43058() * 0.06 - 0.03, r.method_43058() * 0.06 - 0.03);
        method_37908().method_8406(class_2398.field_11240, method_23317(), method_23318(), method_23321(),
                r.method_43058() * 0.06 - 0.03, r.method_43058() * 0.06 - 0.03, r.method_43058() * 0.06 - 0.03);
    }
}
