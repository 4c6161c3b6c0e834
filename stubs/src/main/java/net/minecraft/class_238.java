// Stand-in for Minecraft's Box (class_238), written for this project.
package net.minecraft;

public class class_238 {
    public final double field_1323;
    public final double field_1322;
    public final double field_1321;
    public final double field_1320;
    public final double field_1325;
    public final double field_1324;

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        field_1323 = Math.min(x1, x2);
        field_1322 = Math.min(y1, y2);
        field_1321 = Math.min(z1, z2);
        field_1320 = Math.max(x1, x2);
        field_1325 = Math.max(y1, y2);
        field_1324 = Math.max(z1, z2);
    }

    public static class_238 method_30048(class_243 c, double dx, double dy, double dz) {
        return new class_238(c.field_1352 - dx / 2, c.field_1351 - dy / 2, c.field_1350 - dz / 2,
                c.field_1352 + dx / 2, c.field_1351 + dy / 2, c.field_1350 + dz / 2);
    }

    public class_243 method_1005() {
        return new class_243((field_1323 + field_1320) / 2, (field_1322 + field_1325) / 2, (field_1321 + field_1324) / 2);
    }

    public class_238 method_1009(double x, double y, double z) {
        return new class_238(field_1323 - x, field_1322 - y, field_1321 - z, field_1320 + x, field_1325 + y, field_1324 + z);
    }

    public class_238 method_1014(double v) { return method_1009(v, v, v); }
    public class_238 method_18804(class_243 v) { return stretch(v.field_1352, v.field_1351, v.field_1350); }

    public class_238 stretch(double x, double y, double z) {
        return new class_238(field_1323 + Math.min(x, 0), field_1322 + Math.min(y, 0), field_1321 + Math.min(z, 0),
                field_1320 + Math.max(x, 0), field_1325 + Math.max(y, 0), field_1324 + Math.max(z, 0));
    }

    public class_238 offset(double x, double y, double z) {
        return new class_238(field_1323 + x, field_1322 + y, field_1321 + z, field_1320 + x, field_1325 + y, field_1324 + z);
    }

    public boolean intersects(class_238 o) {
        return field_1323 < o.field_1320 && field_1320 > o.field_1323 && field_1322 < o.field_1325 && field_1325 > o.field_1322
                && field_1321 < o.field_1324 && field_1324 > o.field_1321;
    }

    @Override
    public boolean equals(Object o) {
        // Compares with ==, so 0.0 equals -0.0 and a NaN bound never equals itself, whereas
        // Minecraft's Box compares each bound with Double.compare.
        return o instanceof class_238 b && b.field_1323 == field_1323 && b.field_1322 == field_1322 && b.field_1321 == field_1321
                && b.field_1320 == field_1320 && b.field_1325 == field_1325 && b.field_1324 == field_1324;
    }

    @Override
    public int hashCode() { return java.util.Objects.hash(field_1323, field_1322, field_1321, field_1320, field_1325, field_1324); }

    @Override
    public String toString() {
        return "AABB[" + field_1323 + ", " + field_1322 + ", " + field_1321 + "] -> [" + field_1320 + ", " + field_1325 + ", " + field_1324 + "]";
    }
}
