// Stand-in for Minecraft's Formatting (class_124), written for this project.
package net.minecraft;

public enum class_124 {
    field_1080, field_1056
}
