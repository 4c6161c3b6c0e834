// Stand-in for Minecraft's WorldView (class_4538), written for this project.
package net.minecraft;

public interface class_4538 extends class_1941 {
    int method_8624(class_2902.class_2903 type, int x, int z);
}
