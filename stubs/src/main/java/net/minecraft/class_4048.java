// Stand-in for Minecraft's EntityDimensions (class_4048), written for this project.
package net.minecraft;

public record class_4048(float width, float height, float eyeHeight, boolean fixed) {
    public static class_4048 method_18384(float width, float height) { return new class_4048(width, height, height * 0.85F, false); }

    public class_238 method_30757(class_243 pos) { return getBoxAt(pos.field_1352, pos.field_1351, pos.field_1350); }

    public class_238 getBoxAt(double x, double y, double z) {
        float w = width / 2.0F;
        return new class_238(x - w, y, z - w, x + w, y + height, z + w);
    }
}
