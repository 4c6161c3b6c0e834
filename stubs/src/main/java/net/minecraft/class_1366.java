// Stand-in for Minecraft's MeleeAttackGoal (class_1366), written for this project.
package net.minecraft;

public class class_1366 extends class_1352 {
    protected final class_1314 mob;
    private final double speed;
    private int cooldown, updateCountdown;

    /**
     * The pauseWhenMobIdle argument is ignored. The goal always continues as vanilla does when it
     * is true, whereas vanilla with false stops once navigation goes idle.
     */
    public class_1366(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
        this.mob = mob;
        this.speed = speed;
        setControls(MOVE | LOOK);
    }

    @Override
    public boolean method_6264() {
        class_1309 t = mob.method_5968();
        return t != null && t.method_5805();
    }

    @Override
    public boolean method_6266() {
        class_1309 t = mob.method_5968();
        return t != null && t.method_5805() && mob.isInWalkTargetRange(t.method_24515());
    }

    @Override
    public void method_6269() {
        mob.method_5942().method_6335(mob.method_5968(), speed);
        mob.method_19540(true);
        updateCountdown = 0;
        cooldown = 0;
    }

    @Override
    public void method_6270() {
        mob.method_19540(false);
        mob.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        class_1309 t = mob.method_5968();
        if (t == null) return;
        mob.method_5988().method_6226(t, 30.0F, 30.0F);
        if (--updateCountdown <= 0) {
            updateCountdown = 4 + mob.method_59922().method_43048(7);
            mob.method_5942().method_6335(t, speed);
        }
        if (cooldown > 0) cooldown--;
        double reach = Math.sqrt(2.04F) - 0.6F;
        if (cooldown <= 0 && mob.method_5829().method_1009(reach, 0, reach).intersects(t.method_5829()) && mob.method_6057(t)) {
            cooldown = 20;
            mob.method_6121(t);
        }
    }
}
