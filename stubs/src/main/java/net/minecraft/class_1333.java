// Stand-in for Minecraft's LookControl (class_1333), written for this project.
package net.minecraft;

public class class_1333 {
    private final class_1308 mob;
    private double x, y, z;
    private float maxYaw, maxPitch;
    private int lookTicks;

    public class_1333(class_1308 mob) {
        this.mob = mob;
    }

    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) {
        lookAt(entity.method_23317(), entity.method_23320(), entity.method_23321(), maxYawChange, maxPitchChange);
    }

    public void lookAt(double x, double y, double z, float maxYawChange, float maxPitchChange) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.maxYaw = maxYawChange;
        this.maxPitch = maxPitchChange;
        this.lookTicks = 2;
    }

    /**
     * Unlike vanilla, this stub does not reset the mob's pitch to level at the start of each tick,
     * and below it always clamps to 75 degrees where vanilla asks the mob for its limit.
     */
    public void tick() {
        if (lookTicks > 0) {
            lookTicks--;
            double dx = x - mob.method_23317(), dy = y - mob.method_23320(), dz = z - mob.method_23321();
            float yaw = (float) (class_3532.method_15349(dz, dx) * 57.2957763671875) - 90.0F;
            float pitch = (float) -(class_3532.method_15349(dy, Math.sqrt(dx * dx + dz * dz)) * 57.2957763671875);
            mob.field_6241 = step(mob.field_6241, yaw, maxYaw);
            mob.method_36457(step(mob.method_36455(), pitch, maxPitch));
        } else {
            mob.field_6241 = step(mob.field_6241, mob.field_6283, 10.0F);
        }
        // As vanilla's clampHeadYaw: the look control turns only the head; while walking the head stays within 75 degrees of the body.
        if (!mob.method_5942().method_6357()) mob.field_6241 = class_3532.method_20306(mob.field_6241, mob.field_6283, 75.0F);
    }

    private static float step(float from, float to, float max) {
        return from + class_3532.method_15363(class_3532.method_15393(to - from), -max, max);
    }
}
