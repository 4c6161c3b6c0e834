// Stand-in for Minecraft's ActiveTargetGoal (class_1400), written for this project.
package net.minecraft;

public class class_1400<T extends class_1309> extends class_1405 {
    protected final Class<T> targetClass;

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
        super(mob, checkVisibility);
        this.targetClass = targetClass;
    }

    protected class_238 method_6321(double distance) {
        return field_6660.method_5829().method_1009(distance, 4.0, distance);
    }

    @Override
    public boolean method_6264() {
        if (field_6660.method_59922().method_43048(10) != 0) return false;
        class_4051 predicate = class_4051.method_36625().method_18418(getFollowRange());
        if (!checkVisibility) predicate.ignoreVisibility();
        target = null;
        // Vanilla finds players by range alone, ignoring this box's 4-block height limit.
        for (T e : field_6660.method_37908().method_8390(targetClass, method_6321(getFollowRange()), e -> predicate.test(field_6660, e))) {
            if (target == null || e.method_5858(field_6660) < target.method_5858(field_6660)) target = e;
        }
        return target != null;
    }
}
