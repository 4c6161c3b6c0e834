// Stand-in for Minecraft's EntityData (class_1315), written for this project.
package net.minecraft;

public interface class_1315 {
}
