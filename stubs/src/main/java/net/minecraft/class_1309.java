// Stand-in for Minecraft's LivingEntity (class_1309), written for this project.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private final Map<class_6880<class_1320>, class_1324> attributes;
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private float health;
    private boolean dead;
    public int deathTime;
    public int hurtTime;
    public int timeUntilRegen;
    protected float lastDamageTaken;
    public float field_6283, field_6220, field_6241, field_6259;
    public float sidewaysSpeed, upwardSpeed, forwardSpeed;
    private float movementSpeed;
    private class_1309 attacker;
    private int lastAttackedTime;
    protected class_1799 mainHand = class_1799.field_8037;
    protected class_1799 offHand = class_1799.field_8037;
    private class_1799 activeItem = class_1799.field_8037;
    private int itemUseTimeLeft;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = class_5132.get(type);
        if (defaults == null) throw new IllegalStateException("No default attributes for " + type);
        attributes = defaults.createInstances();
        health = method_6063();
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    public void method_5652(class_2487 nbt) {
        nbt.method_10548("Health", health);
        class_2487 attrs = new class_2487();
        // Saves each attribute's final value by id and never reads it back, whereas Minecraft
        // saves a list holding each base value and its modifiers.
        for (class_1324 a : attributes.values()) attrs.method_10549(a.getAttribute().comp_349().getId(), a.getValue());
        nbt.put("Attributes", attrs);
        if (effects.isEmpty()) return;
        List<class_2487> saved = new ArrayList<>();
        for (class_1293 e : effects.values()) saved.add(e.writeNbt());
        nbt.put("active_effects", saved);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        if (nbt.method_10545("Health")) health = nbt.method_10583("Health");
        for (Object o : nbt.getList("active_effects")) {
            class_1293 e = class_1293.fromNbt((class_2487) o);
            if (e != null) method_6092(e);
        }
    }

    // Attributes.
    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attributes.get(attribute);
    }

    public double method_45325(class_6880<class_1320> attribute) {
        class_1324 a = attributes.get(attribute);
        if (a == null) throw new IllegalArgumentException("Can't find attribute " + attribute.comp_349().getId());
        return a.getValue();
    }

    public static class_5132.class_5133 createLivingAttributes() {
        return class_5132.builder().add(class_5134.field_23716).add(class_5134.field_23718)
                .add(class_5134.field_23719).add(class_5134.field_23724).add(class_5134.field_23725);
    }

    protected class_4048 method_55694(class_4050 pose) {
        return method_5864().method_18386();
    }

    @Override
    public class_4048 getDimensions(class_4050 pose) {
        return method_55694(pose);
    }

    // Health, damage and death.
    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0, Math.min(health, method_6063()));
    }

    public float method_6063() {
        return (float) method_45325(class_5134.field_23716);
    }

    public void method_6025(float amount) {
        if (health > 0) method_6033(health + amount);
    }

    public boolean isDead() {
        return health <= 0;
    }

    @Override
    public boolean method_5805() {
        return !method_31481() && health > 0;
    }

    @Override
    public boolean method_5810() {
        return method_5805();
    }

    @Override
    public boolean canBeHitByProjectile() {
        return method_5805();
    }

    public class_1309 getAttacker() {
        return attacker;
    }

    public int getLastAttackedTime() {
        return lastAttackedTime;
    }

    public void setAttacker(class_1309 attacker) {
        this.attacker = attacker;
        this.lastAttackedTime = field_6012;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_37908().field_9236 || method_31481() || isDead()) return false;
        boolean bypass = source.method_48789(class_8103.field_42242);
        boolean hurt = true;
        if (timeUntilRegen > 10 && !bypass) {
            if (amount <= lastDamageTaken) return false;
            applyDamage(source, amount - lastDamageTaken);
            lastDamageTaken = amount;
            hurt = false;
        } else {
            lastDamageTaken = amount;
            timeUntilRegen = 20;
            applyDamage(source, amount);
            hurtTime = 10;
        }
        if (source.method_5529() instanceof class_1309 a) setAttacker(a);
        class_1297 direct = source.method_5526();
        if (hurt && direct != null) {
            // As vanilla 1.21: a projectile pushes the target along its own velocity.
            if (direct instanceof class_1676) {
                class_243 v = direct.method_18798();
                method_6005(0.4, -v.field_1352, -v.field_1350);
            } else {
                method_6005(0.4, direct.method_23317() - method_23317(), direct.method_23321() - method_23321());
            }
        }
        if (isDead()) {
            if (!method_6095(source)) {
                class_3414 s = method_6002();
                if (s != null) method_5783(s, 1.0F, 1.0F);
                onDeath(source);
            } else {
                method_37908().log(this + " was saved from death, health " + fmt(health));
            }
        } else if (hurt) {
            class_3414 s = method_6011(source);
            if (s != null) method_5783(s, 1.0F, 1.0F);
        }
        return true;
    }

    /**
     * Only armor and toughness reduce damage here, while Minecraft also applies the Resistance
     * effect, protection enchantments and absorption.
     */
    protected void applyDamage(class_1282 source, float amount) {
        if (!source.method_48789(class_1282.BYPASSES_ARMOR)) {
            double armor = method_5996(class_5134.field_23724) == null ? 0 : class_3532.method_15357(method_45325(class_5134.field_23724));
            double tough = method_5996(class_5134.field_23725) == null ? 0 : method_45325(class_5134.field_23725);
            double eff = Math.min(20, Math.max(armor / 5, armor - 4 * amount / (tough + 8)));
            amount = (float) (amount * (1 - eff / 25));
        }
        method_6033(health - amount);
        method_37908().log(this + " took " + fmt(amount) + " (" + source.getTypeId() + "), health " + fmt(health));
    }

    private static String fmt(float f) {
        return Math.abs(f) < 1e6 ? String.valueOf(Math.round(f * 100) / 100.0F) : String.valueOf(f);
    }

    // The stand-ins define no totem of undying, so nothing can save the entity here.
    public boolean method_6095(class_1282 source) {
        return false;
    }

    public void onDeath(class_1282 source) {
        if (dead) return;
        dead = true;
        method_37908().log(this + " died (" + source.getTypeId() + ")");
        if (method_37908() instanceof class_3218 server) {
            method_6099(server, source, attacker != null);
            server.onLivingDeath(this);
        }
    }

    protected void method_6099(class_3218 world, class_1282 source, boolean causedByPlayer) {
    }

    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) {
        // The safe distance is fixed at 3 blocks here, while Minecraft reads the safe fall
        // distance and fall damage multiplier attributes.
        int dmg = class_3532.method_15386((fallDistance - 3.0F) * damageMultiplier);
        if (dmg <= 0) return false;
        method_5643(source, dmg);
        return true;
    }

    @Override
    public void kill() {
        method_5643(method_48923().ofType("minecraft:generic_kill"), Float.MAX_VALUE);
    }

    protected class_3414 method_6011(class_1282 source) {
        return null;
    }

    protected class_3414 method_6002() {
        return null;
    }

    // Status effects.
    public boolean method_6092(class_1293 effect) {
        class_1293 old = effects.get(effect.getEffectType());
        if (old != null) {
            // A weaker effect is dropped here even if it lasts longer, while Minecraft keeps it
            // hidden under the stronger one and restores it when that runs out.
            if (effect.getAmplifier() < old.getAmplifier() || (effect.getAmplifier() == old.getAmplifier() && effect.getDuration() <= old.getDuration())) return false;
            old.getEffectType().comp_349().remove(this);
        }
        effects.put(effect.getEffectType(), effect);
        effect.getEffectType().comp_349().apply(this, effect.getAmplifier());
        return true;
    }

    public boolean hasStatusEffect(class_6880<class_1291> effect) {
        return effects.containsKey(effect);
    }

    public boolean removeStatusEffect(class_6880<class_1291> effect) {
        class_1293 old = effects.remove(effect);
        if (old != null) effect.comp_349().remove(this);
        return old != null;
    }

    private void tickEffects() {
        for (class_1293 e : new ArrayList<>(effects.values())) {
            if (!method_5805()) return;
            e.getEffectType().comp_349().tick(this, e);
            if (!e.tickDown()) removeStatusEffect(e.getEffectType());
        }
    }

    // Movement.
    @Override
    public void method_5728(boolean sprinting) {
        super.method_5728(sprinting);
        class_1324 speed = method_5996(class_5134.field_23719);
        if (speed == null) return;
        class_2960 id = class_2960.of("minecraft:sprinting");
        speed.method_6200(id);
        if (sprinting) speed.method_26835(new class_1322(id, 0.3, class_1322.class_1323.field_6331));
    }

    public float getMovementSpeed() {
        return movementSpeed;
    }

    public void setMovementSpeed(float speed) {
        movementSpeed = speed;
    }

    public void setForwardSpeed(float forward) {
        forwardSpeed = forward;
    }

    /**
     * Always sets an upward speed of 0.42, with no jump boost or sprinting forward push, both of
     * which Minecraft's jump adds.
     */
    public void jump() {
        class_243 v = method_18798();
        method_18800(v.field_1352, 0.42, v.field_1350);
    }

    public void method_6005(double strength, double x, double z) {
        if (method_5996(class_5134.field_23718) != null) strength *= 1.0 - method_45325(class_5134.field_23718);
        if (strength <= 0) return;
        class_243 v = method_18798();
        class_243 d = new class_243(x, 0, z).method_1029().method_1021(strength);
        method_18800(v.field_1352 / 2 - d.field_1352, method_24828() ? Math.min(0.4, v.field_1351 / 2 + strength) : v.field_1351,
                v.field_1350 / 2 - d.field_1350);
    }

    public void method_6091(class_243 input) {
        boolean ground = method_24828();
        // Ground slipperiness is fixed at 0.6 here, while Minecraft uses the slipperiness of the
        // block underfoot, so ice behaves like stone.
        float speed = ground ? getMovementSpeed() * 0.21600002F / (0.6F * 0.6F * 0.6F) : 0.02F;
        double len = input.method_1027();
        if (len > 1e-7) {
            class_243 v = (len > 1 ? input.method_1029() : input).method_1021(speed);
            float s = class_3532.method_15374(method_36454() * 0.017453292F), c = class_3532.method_15362(method_36454() * 0.017453292F);
            method_5762(v.field_1352 * c - v.field_1350 * s, v.field_1351, v.field_1350 * c + v.field_1352 * s);
        }
        method_5784(class_1313.field_6308, method_18798());
        class_243 v = method_18798();
        double vy = hasNoGravity() ? v.field_1351 : v.field_1351 - 0.08;
        double drag = ground ? 0.6 * 0.91 : 0.91;
        method_18800(v.field_1352 * drag, vy * 0.98, v.field_1350 * drag);
    }

    public void tickMovement() {
        class_243 v = method_18798();
        method_18800(Math.abs(v.field_1352) < 0.003 ? 0 : v.field_1352, Math.abs(v.field_1351) < 0.003 ? 0 : v.field_1351,
                Math.abs(v.field_1350) < 0.003 ? 0 : v.field_1350);
        method_6091(new class_243(sidewaysSpeed, upwardSpeed, forwardSpeed));
        for (class_1297 e : method_37908().method_8333(this, method_5829(), class_1297::method_5810)) method_6087(e);
    }

    protected void method_6087(class_1297 other) {
        double dx = other.method_23317() - method_23317(), dz = other.method_23321() - method_23321();
        double d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d < 0.01) return;
        d = Math.sqrt(d);
        double k = Math.min(1.0, 1.0 / d) * 0.05 / d;
        method_5762(-dx * k, 0, -dz * k);
        other.method_5762(dx * k, 0, dz * k);
    }

    public void method_5636(float bodyYaw) {
        field_6283 = bodyYaw;
    }

    public void method_5847(float headYaw) {
        field_6241 = headYaw;
    }

    @Override
    public void method_5773() {
        field_6220 = field_6283;
        field_6259 = field_6241;
        super.method_5773();
        if (method_37908().field_9236) return;
        if (timeUntilRegen > 0) timeUntilRegen--;
        if (hurtTime > 0) hurtTime--;
        if (health > method_6063()) method_6033(health);
        tickEffects();
        if (isDead()) {
            if (++deathTime >= 20 && !(this instanceof class_1657)) method_31472();
            return;
        }
        tickActiveItem();
        tickMovement();
        if (method_18798().method_37267() > 0.003) field_6283 = method_36454();
        // As vanilla's BodyControl for mobs: a standing mob's body stays within 75 degrees of its head.
        else if (this instanceof class_1308) field_6283 = class_3532.method_20306(field_6283, field_6241, 75.0F);
    }

    // Hands and item use.
    public class_1799 method_6079() {
        return offHand;
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    public boolean method_6115() {
        return !activeItem.method_7960();
    }

    public class_1799 method_6030() {
        return activeItem;
    }

    // Starts using the main-hand stack for as long as its item allows.
    public void setCurrentHand(class_1799 stack) {
        activeItem = stack;
        itemUseTimeLeft = stack.method_7909().getMaxUseTime(stack, this);
    }

    // As vanilla: the use goes on while the hand holds the same stack, and ends when its time runs out.
    private void tickActiveItem() {
        if (!method_6115()) return;
        if (activeItem != method_6047() || --itemUseTimeLeft <= 0) method_6021();
    }

    public void method_6021() {
        if (method_6115()) method_37908().log(this + " stopped using " + activeItem);
        activeItem = class_1799.field_8037;
        itemUseTimeLeft = 0;
    }

    public boolean method_6121(class_1297 target) {
        return false;
    }

    public boolean method_6057(class_1297 other) {
        if (other.method_37908() != method_37908()) return false;
        class_243 from = method_33571(), to = other.method_33571();
        if (to.method_1025(from) > 128 * 128) return false;
        return method_37908().method_17742(new class_3959(from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this))
                .method_17783() == class_239.class_240.field_1333;
    }
}
