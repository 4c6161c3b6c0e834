// Stand-in for Minecraft's SwimGoal (class_1347), written for this project.
package net.minecraft;

public class class_1347 extends class_1352 {
    private final class_1308 mob;

    public class_1347(class_1308 mob) {
        this.mob = mob;
        setControls(JUMP);
    }

    @Override
    public boolean method_6264() {
        return !mob.method_37908().method_8316(mob.method_24515()).method_15769();
    }

    @Override
    public void method_6268() {
        // Vanilla makes the mob jump here; this stub pushes its velocity upward directly.
        if (mob.method_59922().method_43057() < 0.8F) mob.method_5762(0, 0.04, 0);
    }
}
