// Stand-in for Minecraft's ProjectileEntity (class_1676), written for this project.
package net.minecraft;

import java.util.UUID;

public abstract class class_1676 extends class_1297 {
    private UUID ownerUuid;
    private class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public void method_7432(class_1297 owner) {
        this.owner = owner;
        this.ownerUuid = owner == null ? null : owner.method_5667();
    }

    public class_1297 method_24921() {
        if (owner != null && !owner.method_31481()) return owner;
        if (ownerUuid != null && method_37908() instanceof class_3218 server) owner = server.method_14190(ownerUuid);
        return owner;
    }

    /**
     * Has no owner check, so the shooter can be hit at once, while Minecraft skips the owner until
     * the projectile has left it.
     */
    protected boolean method_26958(class_1297 entity) {
        return entity.canBeHitByProjectile() && !(entity instanceof class_1657 p && p.isSpectator());
    }

    public void method_7485(double x, double y, double z, float speed, float divergence) {
        class_243 v = new class_243(x, y, z).method_1029().method_1031(
                field_5974.nextTriangular(0, 0.0172275 * divergence), field_5974.nextTriangular(0, 0.0172275 * divergence),
                field_5974.nextTriangular(0, 0.0172275 * divergence)).method_1021(speed);
        method_18799(v);
        method_36456((float) (class_3532.method_15349(v.field_1352, v.field_1350) * 57.2957763671875));
        method_36457((float) (class_3532.method_15349(v.field_1351, v.method_37267()) * 57.2957763671875));
        field_5982 = method_36454();
        field_6004 = method_36455();
    }

    protected void method_7454(class_3966 hit) {
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        if (ownerUuid != null) nbt.method_25927("Owner", ownerUuid);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        if (nbt.method_25928("Owner")) ownerUuid = nbt.method_25926("Owner");
    }
}
