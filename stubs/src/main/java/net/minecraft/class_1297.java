// Stand-in for Minecraft's Entity (class_1297), written for this project.
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 implements class_9221 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final class_1299<?> type;
    private class_1937 world;
    private int id = NEXT_ID.incrementAndGet();
    private UUID uuid;
    public final class_5819 field_5974 = class_5819.create();
    protected final class_2945 field_6011;
    private double x, y, z;
    public double field_6038, field_5971, field_5989;
    private class_243 velocity = class_243.field_1353;
    private float yaw, pitch;
    public float field_5982, field_6004;
    public float field_5973, field_6039;
    public int field_6012;
    public boolean field_5953 = true;
    public boolean field_5960;
    public float fallDistance;
    public boolean horizontalCollision;
    private boolean onGround, noGravity, sprinting, removed;
    private class_4048 dimensions;
    private class_238 box;
    private class_2561 customName;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.uuid = new UUID(field_5974.method_43055(), field_5974.method_43055());
        this.dimensions = type.method_18386();
        this.box = dimensions.method_30757(class_243.field_1353);
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        this.field_6011 = builder.build();
    }

    protected abstract void method_5693(class_2945.class_9222 builder);

    protected abstract void method_5749(class_2487 nbt);

    protected abstract void method_5652(class_2487 nbt);

    @Override
    public void method_5674(class_2940<?> data) {
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    public void setWorld(class_1937 world) {
        this.world = world;
    }

    public int method_5628() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_5819 method_59922() {
        return field_5974;
    }

    public class_8109 method_48923() {
        return world.method_48963();
    }

    public String describe() {
        return class_7923.of(class_7924.field_41266).getId(type) + "#" + id;
    }

    @Override
    public String toString() {
        return describe();
    }

    // Position, box and rotation.
    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return class_2338.method_49637(x, y, z);
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.box = dimensions.method_30757(new class_243(x, y, z));
    }

    public void method_33574(class_243 pos) {
        method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        method_36456(yaw);
        method_36457(pitch);
        resetPosition();
    }

    public void resetPosition() {
        field_6038 = x;
        field_5971 = y;
        field_5989 = z;
        field_5982 = yaw;
        field_6004 = pitch;
    }

    public class_238 method_5829() {
        return box;
    }

    public class_4048 getDimensions(class_4050 pose) {
        return type.method_18386();
    }

    /**
     * Always uses the standing pose because entities here have no pose, while Minecraft recomputes
     * the size from the entity's current pose.
     */
    public void method_18382() {
        dimensions = getDimensions(class_4050.STANDING);
        box = dimensions.method_30757(method_19538());
    }

    public float method_17681() {
        return dimensions.width();
    }

    public float method_17682() {
        return dimensions.height();
    }

    public double method_23320() {
        return y + dimensions.eyeHeight();
    }

    public class_243 method_33571() {
        return new class_243(x, method_23320(), z);
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public class_243 method_5720() {
        // The look as a unit vector: yaw turns it about the vertical, pitch tips it down (float radians, as in the game).
        float degreesToRadians = (float) Math.PI / 180.0F;
        float pitchRad = pitch * degreesToRadians, yawRad = -yaw * degreesToRadians;
        double horizontal = Math.cos(pitchRad);
        return new class_243(Math.sin(yawRad) * horizontal, -Math.sin(pitchRad), Math.cos(yawRad) * horizontal);
    }

    public float method_5739(class_1297 other) {
        return (float) Math.sqrt(method_5858(other));
    }

    public double method_5858(class_1297 other) {
        return method_5649(other.x, other.y, other.z);
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    // Velocity and movement.
    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 v) {
        velocity = v;
    }

    public void method_18800(double x, double y, double z) {
        velocity = new class_243(x, y, z);
    }

    public void method_5762(double x, double y, double z) {
        velocity = velocity.method_1031(x, y, z);
    }

    public boolean method_24828() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean hasNoGravity() {
        return noGravity;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean method_5624() {
        return sprinting;
    }

    public void method_5728(boolean sprinting) {
        this.sprinting = sprinting;
    }

    /**
     * Collides only against full blocks and has no step-up, so the entity stops at any raised
     * block. Minecraft's Entity.move uses block shapes and lets an entity step up by its step
     * height.
     */
    public void method_5784(class_1313 type, class_243 move) {
        double dx = move.field_1352, dy = move.field_1351, dz = move.field_1350;
        // As vanilla: a noClip move only sets the position.
        if (field_5960) {
            method_5814(x + dx, y + dy, z + dz);
            return;
        }
        class_238 b = box;
        double ody = dy, odx = dx, odz = dz;
        dy = clip(1, b, dy);
        b = b.offset(0, dy, 0);
        dx = clip(0, b, dx);
        b = b.offset(dx, 0, 0);
        dz = clip(2, b, dz);
        horizontalCollision = odx != dx || odz != dz;
        boolean vertical = ody != dy;
        onGround = vertical && ody < 0;
        if (odx != dx) velocity = new class_243(0, velocity.field_1351, velocity.field_1350);
        if (odz != dz) velocity = new class_243(velocity.field_1352, velocity.field_1351, 0);
        if (vertical) velocity = new class_243(velocity.field_1352, 0, velocity.field_1350);
        method_5814(x + dx, y + dy, z + dz);
        field_5973 += (float) Math.sqrt(dx * dx + dz * dz) * 0.6F;
        if (onGround) {
            if (fallDistance > 0) method_5747(fallDistance, 1.0F, method_48923().ofType("minecraft:fall"));
            method_38785();
        } else if (dy < 0) {
            fallDistance -= (float) dy;
        }
    }

    // Clips an axis offset against the full-cube blocks that block movement.
    private double clip(int axis, class_238 b, double d) {
        if (d == 0 || world == null) return d;
        class_238 swept = axis == 0 ? b.stretch(d, 0, 0) : axis == 1 ? b.stretch(0, d, 0) : b.stretch(0, 0, d);
        int x0 = class_3532.method_15357(swept.field_1323), x1 = class_3532.method_15357(swept.field_1320 - 1e-7);
        int y0 = class_3532.method_15357(swept.field_1322), y1 = class_3532.method_15357(swept.field_1325 - 1e-7);
        int z0 = class_3532.method_15357(swept.field_1321), z1 = class_3532.method_15357(swept.field_1324 - 1e-7);
        double[] min = {b.field_1323, b.field_1322, b.field_1321}, max = {b.field_1320, b.field_1325, b.field_1324};
        for (int bx = x0; bx <= x1; bx++) {
            for (int by = y0; by <= y1; by++) {
                for (int bz = z0; bz <= z1; bz++) {
                    int[] c = {bx, by, bz};
                    boolean overlaps = true;
                    for (int a = 0; a < 3; a++) {
                        if (a != axis && (c[a] + 1 <= min[a] + 1e-7 || c[a] >= max[a] - 1e-7)) overlaps = false;
                    }
                    if (!overlaps || !world.method_8320(new class_2338(bx, by, bz)).method_51366()) continue;
                    if (d > 0 && c[axis] >= max[axis] - 1e-7) d = Math.min(d, c[axis] - max[axis]);
                    else if (d < 0 && c[axis] + 1 <= min[axis] + 1e-7) d = Math.max(d, c[axis] + 1 - min[axis]);
                }
            }
        }
        return d;
    }

    public void method_38785() {
        fallDistance = 0;
    }

    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) {
        return false;
    }

    // Lifecycle.
    public void method_5773() {
        field_6039 = field_5973;
        field_6012++;
        // The void line is fixed at -128 here. Minecraft uses 64 blocks below the world's bottom,
        // and there it damages living entities each tick instead of killing them outright.
        if (y < -128) kill();
        field_5953 = false;
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public void kill() {
        method_31472();
    }

    public void method_31472() {
        removed = true;
    }

    public boolean method_31481() {
        return removed;
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_5810() {
        return false;
    }

    public boolean canBeHitByProjectile() {
        return false;
    }

    public void method_5837(class_3222 player) {
    }

    public void method_5742(class_3222 player) {
    }

    // Names and sounds.
    public void method_5665(class_2561 name) {
        customName = name;
    }

    public class_2561 method_5476() {
        return customName != null ? customName : type.method_5897();
    }

    public class_3419 method_5634() {
        return class_3419.field_15254;
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        if (world != null) world.method_8396(null, method_24515(), sound, method_5634(), volume, pitch);
    }

    public void method_43077(class_3414 sound) {
        method_5783(sound, 1.0F, 1.0F);
    }

    public class_1542 method_5775(class_1799 stack) {
        if (stack.method_7960() || world.field_9236) return null;
        class_1542 item = new class_1542(world, x, y, z, stack.copy());
        item.method_6988();
        world.method_8649(item);
        return item;
    }

    // Save and load.
    public class_2487 writeNbt(class_2487 nbt) {
        nbt.putString("id", String.valueOf(class_7923.of(class_7924.field_41266).getId(type)));
        nbt.put("Pos", new java.util.ArrayList<>(java.util.List.of(x, y, z)));
        nbt.put("Motion", new java.util.ArrayList<>(java.util.List.of(velocity.field_1352, velocity.field_1351, velocity.field_1350)));
        nbt.put("Rotation", new java.util.ArrayList<>(java.util.List.of(yaw, pitch)));
        nbt.method_25927("UUID", uuid);
        // CustomName is saved as plain text here, whereas Minecraft stores it as JSON text.
        if (customName != null) nbt.putString("CustomName", customName.getString());
        method_5652(nbt);
        return nbt;
    }

    private static double at(java.util.List<?> l, int i) {
        return l.size() > i ? ((Number) l.get(i)).doubleValue() : 0;
    }

    public void readNbt(class_2487 nbt) {
        java.util.List<?> p = nbt.getList("Pos"), m = nbt.getList("Motion"), r = nbt.getList("Rotation");
        method_5814(at(p, 0), at(p, 1), at(p, 2));
        method_18800(at(m, 0), at(m, 1), at(m, 2));
        yaw = (float) at(r, 0);
        pitch = (float) at(r, 1);
        if (nbt.method_25928("UUID")) uuid = nbt.method_25926("UUID");
        if (nbt.method_10545("CustomName")) customName = class_2561.literal(nbt.getString("CustomName"));
        resetPosition();
        method_5749(nbt);
    }
}
