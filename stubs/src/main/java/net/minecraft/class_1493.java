// Stand-in for Minecraft's WolfEntity (class_1493), written for this project.
package net.minecraft;

public class class_1493 extends class_1429 {
    public class_1493(class_1299<? extends class_1493> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 createWolfAttributes() {
        return method_26828().method_26868(class_5134.field_23719, 0.3).method_26868(class_5134.field_23716, 8.0)
                .method_26868(class_5134.field_23721, 4.0);
    }

    /**
     * Adds only some of the wolf's goals, while Minecraft's wolf also has sitting, owner-following
     * and begging goals.
     */
    @Override
    protected void method_5959() {
        field_6201.method_6277(1, new class_1347(this));
        field_6201.method_6277(5, new class_1366(this, 1.0, true));
        field_6201.method_6277(8, new class_1394(this, 1.0));
        field_6201.method_6277(10, new class_1361(this, class_1657.class, 8.0F));
        field_6201.method_6277(10, new class_1376(this));
        field_6185.method_6277(3, new class_1399(this));
    }
}
