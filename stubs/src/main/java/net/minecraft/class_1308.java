// Stand-in for Minecraft's MobEntity (class_1308), written for this project.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    public final class_1355 field_6201 = new class_1355();
    public final class_1355 field_6185 = new class_1355();
    protected final class_1408 navigation;
    protected final class_1333 lookControl;
    public int field_6194;
    private class_1309 target;
    private boolean persistent, attacking;
    private class_2338 positionTarget = class_2338.ORIGIN;
    private float positionTargetRange = -1;
    private int ambientSoundChance;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        navigation = new class_1408(this);
        lookControl = new class_1333(this);
        if (world != null && !world.field_9236) method_5959();
    }

    protected void method_5959() {
    }

    public static class_5132.class_5133 method_26828() {
        return createLivingAttributes().method_26868(class_5134.field_23717, 16.0).add(class_5134.field_23722);
    }

    public class_1408 method_5942() {
        return navigation;
    }

    public class_1333 method_5988() {
        return lookControl;
    }

    public class_1309 method_5968() {
        return target;
    }

    public void method_5980(class_1309 target) {
        this.target = target;
    }

    /**
     * The flag is only saved and loaded in this stub, whereas Minecraft uses it to keep the mob
     * from despawning.
     */
    public void method_5971() {
        persistent = true;
    }

    public boolean method_6510() {
        return attacking;
    }

    public void method_19540(boolean attacking) {
        this.attacking = attacking;
    }

    public void method_18408(class_2338 pos, int range) {
        positionTarget = pos;
        positionTargetRange = range;
    }

    public class_2338 getPositionTarget() {
        return positionTarget;
    }

    public boolean hasPositionTarget() {
        return positionTargetRange != -1;
    }

    public boolean isInWalkTargetRange(class_2338 pos) {
        return positionTargetRange == -1 || positionTarget.method_10262(pos) < positionTargetRange * positionTargetRange;
    }

    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 reason, class_1315 data) {
        return data;
    }

    protected void method_5958() {
    }

    protected class_3414 method_5994() {
        return null;
    }

    @Override
    public void tickMovement() {
        // The AI tick here has no move or jump control, unlike Minecraft's, which ticks both
        // alongside the look control.
        if (!method_37908().field_9236 && method_5805()) {
            field_6185.tick();
            field_6201.tick();
            navigation.tick();
            method_5958();
            lookControl.tick();
            if (field_5974.method_43048(1000) < ambientSoundChance++) {
                ambientSoundChance = -80;
                class_3414 s = method_5994();
                if (s != null) method_5783(s, 1.0F, 1.0F);
            }
        }
        super.tickMovement();
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        boolean hit = super.method_5643(source, amount);
        if (hit) ambientSoundChance = -80;
        return hit;
    }

    @Override
    public boolean method_6121(class_1297 target) {
        float damage = (float) method_45325(class_5134.field_23721);
        float knockback = method_5996(class_5134.field_23722) == null ? 0 : (float) method_45325(class_5134.field_23722);
        boolean hit = target.method_5643(method_48923().method_48812(this), damage);
        if (hit && knockback > 0 && target instanceof class_1309 living) {
            float r = method_36454() * 0.017453292F;
            living.method_6005(knockback * 0.5F, class_3532.method_15374(r), -class_3532.method_15362(r));
            method_18799(method_18798().method_18805(0.6, 1.0, 0.6));
        }
        return hit;
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("PersistenceRequired", persistent);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        persistent = nbt.method_10577("PersistenceRequired");
    }
}
