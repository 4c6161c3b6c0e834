// Stand-in for Minecraft's LookAtEntityGoal (class_1361), written for this project.
package net.minecraft;

public class class_1361 extends class_1352 {
    protected final class_1308 mob;
    protected class_1297 field_6484;
    protected final float range, chance;
    protected final Class<? extends class_1309> targetType;
    private int lookTime;

    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range) {
        this(mob, targetType, range, 0.02F);
    }

    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range, float chance) {
        this.mob = mob;
        this.targetType = targetType;
        this.range = range;
        this.chance = chance;
        setControls(LOOK);
    }

    @Override
    public boolean method_6264() {
        if (mob.method_59922().method_43057() >= chance) return false;
        if (mob.method_5968() != null) field_6484 = mob.method_5968();
        class_1937 w = mob.method_37908();
        if (targetType == class_1657.class) {
            field_6484 = w.method_18463(class_4051.method_36626().method_18418(range), mob, mob.method_23317(), mob.method_23320(), mob.method_23321());
        } else {
            class_1309 best = null;
            // Only the mob itself is excluded here, while vanilla tests these entities with the
            // same target predicate it uses for players.
            for (class_1309 e : w.method_8390(targetType, mob.method_5829().method_1009(range, 3, range), e -> e != mob)) {
                if (best == null || e.method_5858(mob) < best.method_5858(mob)) best = e;
            }
            field_6484 = best;
        }
        return field_6484 != null;
    }

    @Override
    public boolean method_6266() {
        return field_6484 != null && field_6484.method_5805() && mob.method_5858(field_6484) <= range * range && lookTime > 0;
    }

    @Override
    public void method_6269() {
        lookTime = 40 + mob.method_59922().method_43048(40);
    }

    @Override
    public void method_6270() {
        field_6484 = null;
    }

    @Override
    public void method_6268() {
        if (field_6484 != null && field_6484.method_5805()) mob.method_5988().method_6226(field_6484, 10.0F, 40.0F);
        lookTime--;
    }
}
