// Stand-in for Minecraft's Rarity (class_1814), written for this project.
package net.minecraft;

public enum class_1814 {
    COMMON, field_8907, RARE, field_8904
}
