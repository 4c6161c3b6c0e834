// Stand-in for Minecraft's StructureWorldAccess (class_5281), written for this project.
package net.minecraft;

public interface class_5281 extends class_5425 {
}
