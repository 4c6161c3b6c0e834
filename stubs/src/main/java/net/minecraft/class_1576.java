// Stand-in for Minecraft's HuskEntity (class_1576), written for this project.
package net.minecraft;

public class class_1576 extends class_1642 {
    public class_1576(class_1299<? extends class_1576> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public boolean method_6121(class_1297 target) {
        boolean hit = super.method_6121(target);
        // Unlike Minecraft, ignores the held item and the local difficulty.
        if (hit && target instanceof class_1309 living) living.method_6092(new class_1293(class_1294.field_5903, 140, 0));
        return hit;
    }
}
