// Stand-in for Minecraft's GoToWalkTargetGoal (class_1370), written for this project.
package net.minecraft;

public class class_1370 extends class_1352 {
    private final class_1314 mob;
    private final double speed;

    public class_1370(class_1314 mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        setControls(MOVE);
    }

    @Override
    public boolean method_6264() {
        return mob.hasPositionTarget() && !mob.isInWalkTargetRange(mob.method_24515());
    }

    @Override
    public boolean method_6266() {
        return !mob.method_5942().method_6357();
    }

    @Override
    public void method_6269() {
        class_2338 home = mob.getPositionTarget();
        // Vanilla picks a random reachable point toward home; this stub paths straight to its
        // centre.
        mob.method_5942().method_6337(home.method_10263() + 0.5, home.method_10264(), home.method_10260() + 0.5, speed);
    }
}
