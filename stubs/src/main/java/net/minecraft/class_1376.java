// Stand-in for Minecraft's LookAroundGoal (class_1376), written for this project.
package net.minecraft;

public class class_1376 extends class_1352 {
    private final class_1308 mob;
    private double dx, dz;
    private int lookTime;

    public class_1376(class_1308 mob) {
        this.mob = mob;
        setControls(MOVE | LOOK);
    }

    @Override
    public boolean method_6264() {
        return mob.method_59922().method_43057() < 0.02F;
    }

    @Override
    public boolean method_6266() {
        return lookTime >= 0;
    }

    @Override
    public void method_6269() {
        double a = Math.PI * 2 * mob.method_59922().method_43058();
        dx = Math.cos(a);
        dz = Math.sin(a);
        lookTime = 20 + mob.method_59922().method_43048(20);
    }

    @Override
    public void method_6268() {
        lookTime--;
        mob.method_5988().lookAt(mob.method_23317() + dx, mob.method_23320(), mob.method_23321() + dz, 10.0F, 40.0F);
    }
}
