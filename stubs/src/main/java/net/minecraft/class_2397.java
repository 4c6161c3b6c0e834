// Stand-in for Minecraft's LeavesBlock (class_2397), written for this project.
package net.minecraft;

public class class_2397 extends class_2248 {
    public class_2397() {
        // No distance or persistent properties, unlike Minecraft.
        super(SOLID);
    }
}
