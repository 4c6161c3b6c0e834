// Stand-in for Minecraft's CropBlock (class_2302), written for this project.
package net.minecraft;

public class class_2302 extends class_2248 {
    public class_2302() {
        // No age property, unlike Minecraft.
        super(0);
    }
}
