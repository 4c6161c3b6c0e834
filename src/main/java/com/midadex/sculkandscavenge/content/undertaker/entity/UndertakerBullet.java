/*
 * Straight-flying projectile without gravity. Each tick it spawns trail particles and runs the
 * base projectile tick. On the server it then sweeps its path for entities and casts a ray for
 * blocks, and on either side it moves itself by its velocity and turns to face it. An entity hit
 * deals damage through CombatController, passing armorPierce for living targets, and discards the
 * bullet; a block hit or an age above 100 discards it without damage. Damage and armorPierce are
 * written to and read from the bullet's own saved data.
 */
package com.midadex.sculkandscavenge.content.undertaker.entity;

import com.midadex.sculkandscavenge.content.undertaker.ai.CombatController;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

/**
 * An undertaker's bullet. Flies straight and is removed on its first entity or block hit,
 * or after 100 ticks.
 */
public class UndertakerBullet extends class_1676 {
    /**
     * The default of 5 holds until setDamage is called; a loaded bullet takes the saved value
     * instead.
     */
    private float damage = 5.0f;
    /**
     * Zero by default, and forwarded to CombatController.hurtPiercing only when the hit entity is
     * living.
     */
    private float armorPierce = 0.0f;

    public UndertakerBullet(class_1299<? extends class_1676> type, class_1937 level) {
        super(type, level);
        // Gravity is off and this class never alters the velocity, so every tick moves the same
        // step and the path is a straight line.
        this.method_5875(true);
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public void setArmorPierce(float armorPierce) {
        this.armorPierce = armorPierce;
    }

    /**
     * Launch speed of a bullet, in blocks per tick.
     */
    public float launchSpeed() {
        // This class never uses the value itself; the flight speed is whatever velocity the bullet
        // is given.
        return 2.6f;
    }

    /**
     * No tracked data; damage and armorPierce are saved with the owner, so a reload keeps them.
     */
    protected void method_5693(class_2945.class_9222 builder) {
    }

    protected void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // A missing key reads as 0, so a saved bullet without these entries loads with zero damage
        // rather than the default 5.
        this.damage = tag.method_10583("Damage");
        this.armorPierce = tag.method_10583("ArmorPierce");
    }

    protected void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // Key names must match the ones read above, or the values are lost on reload.
        tag.method_10548("Damage", this.damage);
        tag.method_10548("ArmorPierce", this.armorPierce);
    }

    /**
     * Returns false for every damage source, so the bullet cannot be hurt.
     */
    public boolean method_5643(class_1282 damageSource, float amount) {
        return false;
    }

    /**
     * The owner is excluded before the base checks; because the entity sweep in the tick uses this
     * as its filter, a bullet never hits the entity that owns it.
     */
    protected boolean method_26958(class_1297 entity) {
        return entity != this.method_24921() && super.method_26958(entity);
    }

    public void method_5773() {
        if (this.method_37908() != null) {
            // Midpoint puffs between the previous and current position are skipped on the first
            // update; after that they fill the gap between the puffs spawned at each tick's
            // position.
            if (!this.field_5953) {
                // Each random velocity component is nextDouble * 0.1 - 0.05, a spread in [-0.05,
                // 0.05); a draw of 0.8 gives a drift of 0.03.
                this.method_37908().method_8406(class_2398.field_22247, (this.method_23317() + this.field_6038) / 2.0, (this.method_23318() + this.field_5971) / 2.0, (this.method_23321() + this.field_5989) / 2.0, this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05);
                this.method_37908().method_8406(class_2398.field_11240, (this.method_23317() + this.field_6038) / 2.0, (this.method_23318() + this.field_5971) / 2.0, (this.method_23321() + this.field_5989) / 2.0, this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05);
                this.method_37908().method_8406(class_2398.field_11251, (this.method_23317() + this.field_6038) / 2.0, (this.method_23318() + this.field_5971) / 2.0, (this.method_23321() + this.field_5989) / 2.0, this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05);
            }
            this.method_37908().method_8406(class_2398.field_22247, this.method_23317(), this.method_23318(), this.method_23321(), this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05);
            this.method_37908().method_8406(class_2398.field_11240, this.method_23317(), this.method_23318(), this.method_23321(), this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05);
            this.method_37908().method_8406(class_2398.field_11251, this.method_23317(), this.method_23318(), this.method_23321(), this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05);
        }
        super.method_5773();
        class_243 movement = this.method_18798();
        // The target of this tick's step, computed once and used by both the block ray and the
        // final position update.
        class_243 next = this.method_19538().method_1019(movement);
        // Collision is resolved only on the server; a client copy just advances along its velocity
        // and draws particles.
        if (this.method_37908() instanceof class_3218) {
            // The box covers the whole step: it is stretched by the movement vector and then grown
            // by 0.2 on each side. With a movement of (2.6, 0, 0) it reaches 2.6 blocks ahead
            // along x, plus a 0.2 margin all round.
            class_238 swept = this.method_5829().method_18804(movement).method_1014(0.2);
            for (class_1297 entity : this.method_37908().method_8333(this, swept, this::method_26958)) {
                this.method_7454(new class_3966(entity));
                // method_7454 always discards the bullet, so this return stops after the first
                // entity and skips the block check and the move.
                if (this.method_31481()) {
                    return;
                }
            }
            // Entities are checked before blocks. The ray runs from the current position to the
            // next one against block collision shapes and ignores fluids.
            class_3965 blockHit = this.method_37908().method_17742(new class_3959(this.method_19538(), next, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
            if (blockHit.method_17783() == class_239.class_240.field_1332) {
                // A block hit removes the bullet with no damage and no impact particles.
                this.method_31472();
                return;
            }
        }
        // The bullet is placed straight at the computed position, with no collision handling
        // during the move.
        this.method_5814(next.field_1352, next.field_1351, next.field_1350);
        this.updateRotationFromMovement();
        if (this.method_37908() != null) {
            if (!this.field_5953) {
                this.method_37908().method_8406(class_2398.field_22247, (this.method_23317() + this.field_6038) / 2.0, (this.method_23318() + this.field_5971) / 2.0, (this.method_23321() + this.field_5989) / 2.0, this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05);
                this.method_37908().method_8406(class_2398.field_11240, (this.method_23317() + this.field_6038) / 2.0, (this.method_23318() + this.field_5971) / 2.0, (this.method_23321() + this.field_5989) / 2.0, this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05);
                this.method_37908().method_8406(class_2398.field_11251, (this.method_23317() + this.field_6038) / 2.0, (this.method_23318() + this.field_5971) / 2.0, (this.method_23321() + this.field_5989) / 2.0, this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05);
            }
            this.method_37908().method_8406(class_2398.field_22247, this.method_23317(), this.method_23318(), this.method_23321(), this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05);
            this.method_37908().method_8406(class_2398.field_11240, this.method_23317(), this.method_23318(), this.method_23321(), this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05);
            this.method_37908().method_8406(class_2398.field_11251, this.method_23317(), this.method_23318(), this.method_23321(), this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05);
        }
        // The test is strictly greater than 100, so removal happens on the tick the age reaches
        // 101, after that tick's move and particles.
        if (this.field_6012 > 100) {
            this.method_31472();
        }
    }

    /**
     * Damage is dealt only on the server; the impact particles and the discard below run on either
     * side.
     */
    protected void method_7454(class_3966 result) {
        class_1297 target = result.method_17782();
        if (this.method_37908() instanceof class_3218 serverLevel) {
            class_1297 owner = this.method_24921();
            // The bullet is the direct source; the owner is credited as attacker only if it is a
            // living entity, otherwise the attacker is null.
            class_1282 source = serverLevel.method_48963().method_48800(this, owner instanceof class_1309 living ? living : null);
            // Living targets go through CombatController so armorPierce applies; any other entity
            // takes plain damage, and the pierce value goes unused.
            if (target instanceof class_1309 hitLiving) {
                CombatController.hurtPiercing(hitLiving, source, damage, armorPierce);
            } else {
                target.method_5643(source, damage);
            }
        }
        if (this.method_37908() != null) {
            if (!this.field_5953) {
                this.method_37908().method_8406(class_2398.field_22247, (this.method_23317() + this.field_6038) / 2.0, (this.method_23318() + this.field_5971) / 2.0, (this.method_23321() + this.field_5989) / 2.0, this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05);
                this.method_37908().method_8406(class_2398.field_11240, (this.method_23317() + this.field_6038) / 2.0, (this.method_23318() + this.field_5971) / 2.0, (this.method_23321() + this.field_5989) / 2.0, this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05);
                this.method_37908().method_8406(class_2398.field_11251, (this.method_23317() + this.field_6038) / 2.0, (this.method_23318() + this.field_5971) / 2.0, (this.method_23321() + this.field_5989) / 2.0, this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05);
            }
            this.method_37908().method_8406(class_2398.field_22247, this.method_23317(), this.method_23318(), this.method_23321(), this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05);
            this.method_37908().method_8406(class_2398.field_11240, this.method_23317(), this.method_23318(), this.method_23321(), this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05);
            this.method_37908().method_8406(class_2398.field_11251, this.method_23317(), this.method_23318(), this.method_23321(), this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05, this.method_59922().method_43058() * 0.1 - 0.05);
        }
        // Removing the bullet here is what ends the tick's entity loop after one hit.
        this.method_31472();
    }

    /**
     * Derives the facing from the current velocity, in degrees: yaw is atan2(x, z) and pitch is
     * atan2(y, horizontal length). A velocity of (2.6, 0, 0) gives yaw 90 and pitch 0, and (1, 1,
     * 0) gives pitch 45.
     */
    private void updateRotationFromMovement() {
        class_243 v = this.method_18798();
        double horizontal = v.method_37267();
        this.method_36456((float)(class_3532.method_15349(v.field_1352, v.field_1350) * (180.0 / Math.PI)));
        this.method_36457((float)(class_3532.method_15349(v.field_1351, horizontal) * (180.0 / Math.PI)));
        // The previous angles are set to the new ones so rendering between ticks does not
        // interpolate from an older rotation.
        this.field_5982 = this.method_36454();
        this.field_6004 = this.method_36455();
    }
}
