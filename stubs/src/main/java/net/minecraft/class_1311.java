// Stand-in for Minecraft's SpawnGroup (class_1311), written for this project.
package net.minecraft;

/**
 * Holds only three constants; Minecraft's SpawnGroup has more.
 */
public enum class_1311 {
    field_6302, field_6294, field_17715
}
