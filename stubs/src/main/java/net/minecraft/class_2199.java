// Stand-in for Minecraft's AnvilBlock (class_2199), written for this project.
package net.minecraft;

public class class_2199 extends class_2248 {
    public static final class_2753 field_9883 = new class_2753("facing");

    public class_2199() {
        super(SOLID, field_9883);
    }
}
