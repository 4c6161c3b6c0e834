// Stand-in for Minecraft's Vec3d (class_243), written for this project.
package net.minecraft;

public class class_243 {
    public static final class_243 field_1353 = new class_243(0, 0, 0);
    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        field_1352 = x;
        field_1351 = y;
        field_1350 = z;
    }

    public static class_243 method_24953(class_2382 v) {
        return new class_243(v.method_10263() + 0.5, v.method_10264() + 0.5, v.method_10260() + 0.5);
    }

    public static class_243 method_1030(float pitch, float yaw) {
        float c = class_3532.method_15362(-yaw * 0.017453292F - (float) Math.PI);
        float s = class_3532.method_15374(-yaw * 0.017453292F - (float) Math.PI);
        float h = -class_3532.method_15362(-pitch * 0.017453292F);
        return new class_243(s * h, class_3532.method_15374(-pitch * 0.017453292F), c * h);
    }

    public class_243 method_1019(class_243 o) { return method_1031(o.field_1352, o.field_1351, o.field_1350); }
    public class_243 method_1031(double x, double y, double z) { return new class_243(field_1352 + x, field_1351 + y, field_1350 + z); }
    public class_243 method_1020(class_243 o) { return method_1031(-o.field_1352, -o.field_1351, -o.field_1350); }
    public class_243 method_1021(double f) { return method_18805(f, f, f); }
    public class_243 method_18805(double x, double y, double z) { return new class_243(field_1352 * x, field_1351 * y, field_1350 * z); }
    public double method_1026(class_243 o) { return field_1352 * o.field_1352 + field_1351 * o.field_1351 + field_1350 * o.field_1350; }

    public class_243 method_1036(class_243 o) {
        return new class_243(field_1351 * o.field_1350 - field_1350 * o.field_1351,
                field_1350 * o.field_1352 - field_1352 * o.field_1350, field_1352 * o.field_1351 - field_1351 * o.field_1352);
    }

    public double method_1027() { return method_1026(this); }
    public double method_1033() { return Math.sqrt(method_1027()); }
    public double method_37268() { return field_1352 * field_1352 + field_1350 * field_1350; }
    public double method_37267() { return Math.sqrt(method_37268()); }

    public class_243 method_1029() {
        double l = method_1033();
        return l < 1.0E-5 ? field_1353 : new class_243(field_1352 / l, field_1351 / l, field_1350 / l);
    }

    public double method_1025(class_243 o) { return method_1020(o).method_1027(); }
    public double method_10216() { return field_1352; }
    public double method_10214() { return field_1351; }
    public double method_10215() { return field_1350; }

    @Override
    public boolean equals(Object o) {
        // Compares with ==, so 0.0 equals -0.0 and NaN never equals itself, whereas Minecraft's
        // Vec3d compares each component with Double.compare.
        return o instanceof class_243 v && v.field_1352 == field_1352 && v.field_1351 == field_1351 && v.field_1350 == field_1350;
    }

    @Override
    public int hashCode() { return java.util.Objects.hash(field_1352, field_1351, field_1350); }

    @Override
    public String toString() { return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")"; }
}
