// Stand-in for Minecraft's Rarity (class_1814), written for this project.
package net.minecraft;

/**
 * Only two values here; Minecraft's rarity has four.
 */
public enum class_1814 {
    field_8907, field_8904
}
