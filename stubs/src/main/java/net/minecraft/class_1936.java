// Stand-in for Minecraft's WorldAccess (class_1936), written for this project.
package net.minecraft;

public interface class_1936 extends class_1941, class_1945, class_1924 {
}
