// Stand-in for Minecraft's CollisionView (class_1941), written for this project.
package net.minecraft;

public interface class_1941 extends class_1922 {
    // True when no block with a collision shape overlaps the box.
    default boolean method_8587(class_1297 entity, class_238 box) {
        int x1 = class_3532.method_15384(box.field_1320), y1 = class_3532.method_15384(box.field_1325), z1 = class_3532.method_15384(box.field_1324);
        class_2338.class_2339 p = new class_2338.class_2339();
        for (int x = class_3532.method_15357(box.field_1323); x < x1; x++)
            for (int y = class_3532.method_15357(box.field_1322); y < y1; y++)
                for (int z = class_3532.method_15357(box.field_1321); z < z1; z++)
                    if (!method_8320(p.method_10103(x, y, z)).method_26220(this, p).method_1110()) return false;
        return true;
    }
}
