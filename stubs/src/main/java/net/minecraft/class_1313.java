// Stand-in for Minecraft's MovementType (class_1313), written for this project.
package net.minecraft;

/**
 * Holds only two constants; Minecraft's MovementType has more.
 */
public enum class_1313 {
    field_6308, PLAYER
}
