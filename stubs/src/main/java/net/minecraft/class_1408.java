// Stand-in for Minecraft's EntityNavigation (class_1408), written for this project.
package net.minecraft;

// Walks straight toward a point or an entity; no path finding.
public class class_1408 {
    private final class_1308 mob;
    private class_243 target;
    private class_1297 targetEntity;
    private double speed;

    public class_1408(class_1308 mob) {
        this.mob = mob;
    }

    /**
     * Always returns true, while Minecraft returns false when it finds no path to the point.
     */
    public boolean method_6337(double x, double y, double z, double speed) {
        target = new class_243(x, y, z);
        targetEntity = null;
        this.speed = speed;
        return true;
    }

    public boolean method_6335(class_1297 entity, double speed) {
        targetEntity = entity;
        target = entity.method_19538();
        this.speed = speed;
        return true;
    }

    public void method_6340() {
        target = null;
        targetEntity = null;
        mob.setForwardSpeed(0);
    }

    public boolean method_6357() {
        return target == null;
    }

    public void tick() {
        if (target == null) return;
        if (targetEntity != null) {
            if (targetEntity.method_31481()) {
                method_6340();
                return;
            }
            // Re-aims at the entity's current position each tick, while Minecraft follows the path
            // it found when the move began.
            target = targetEntity.method_19538();
        }
        double dx = target.field_1352 - mob.method_23317(), dz = target.field_1350 - mob.method_23321();
        double reach = targetEntity != null ? (mob.method_17681() + targetEntity.method_17681()) / 2 + 0.5
                : Math.max(0.5, mob.method_17681() / 2);
        if (dx * dx + dz * dz < reach * reach) {
            method_6340();
            return;
        }
        float yaw = (float) (class_3532.method_15349(dz, dx) * 57.2957763671875) - 90.0F;
        mob.method_36456(mob.method_36454() + class_3532.method_15363(class_3532.method_15393(yaw - mob.method_36454()), -90.0F, 90.0F));
        mob.method_5636(mob.method_36454());
        mob.setMovementSpeed((float) (speed * mob.method_45325(class_5134.field_23719)));
        mob.setForwardSpeed(mob.getMovementSpeed());
        if (mob.horizontalCollision && mob.method_24828()) mob.jump();
    }
}
