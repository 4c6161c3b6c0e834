// Stand-in for Minecraft's WolfEntity (class_1493), written for this project.
package net.minecraft;

public class class_1493 extends class_1429 {
    private class_6880<?> variant;

    public class_1493(class_1299<? extends class_1493> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 createWolfAttributes() {
        return method_26828().method_26868(class_5134.field_23719, 0.3).method_26868(class_5134.field_23716, 8.0)
                .method_26868(class_5134.field_23721, 4.0);
    }

    @Override
    protected void method_5959() {
        field_6201.method_6277(1, new class_1347(this));
        field_6201.method_6277(5, new class_1366(this, 1.0, true));
        field_6201.method_6277(8, new class_1394(this, 1.0));
        field_6201.method_6277(10, new class_1361(this, class_1657.class, 8.0F));
        field_6201.method_6277(10, new class_1376(this));
        field_6185.method_6277(3, new class_1399(this));
    }

    public class_6880<?> method_58062() {
        return variant;
    }

    public void method_58063(class_6880<?> variant) {
        this.variant = variant;
    }

    public class_1493 method_6717(class_3218 world, class_1296 mate) {
        class_1493 child = (class_1493) method_5864().method_5883(world);
        if (child != null) child.method_58063(variant);
        return child;
    }

    @Override
    public class_1296 method_5613(class_3218 world, class_1296 mate) {
        return method_6717(world, mate);
    }
}
