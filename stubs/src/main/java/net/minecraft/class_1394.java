// Stand-in for Minecraft's WanderAroundFarGoal (class_1394), written for this project.
package net.minecraft;

public class class_1394 extends class_1352 {
    protected final class_1314 mob;
    protected final double speed;
    private class_243 target;

    public class_1394(class_1314 mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        setControls(MOVE);
    }

    @Override
    public boolean method_6264() {
        if (mob.method_59922().method_43048(120) != 0) return false;
        class_5819 r = mob.method_59922();
        for (int i = 0; i < 10; i++) {
            // Vanilla uses fuzzy targeting, which also varies height; this stub tries points only
            // at the mob's own height.
            class_2338 p = mob.method_24515().method_10069(r.method_43048(21) - 10, 0, r.method_43048(21) - 10);
            if (mob.isInWalkTargetRange(p)) {
                target = class_243.method_24953(p);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_6266() {
        return !mob.method_5942().method_6357();
    }

    @Override
    public void method_6269() {
        mob.method_5942().method_6337(target.field_1352, mob.method_23318(), target.field_1350, speed);
    }

    @Override
    public void method_6270() {
        mob.method_5942().method_6340();
    }
}
