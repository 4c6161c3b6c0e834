// Stand-in for Minecraft's TameableEntity (class_1321), written for this project.
package net.minecraft;

public abstract class class_1321 extends class_1429 {
    protected class_1321(class_1299<? extends class_1321> type, class_1937 world) {
        super(type, world);
    }

}
