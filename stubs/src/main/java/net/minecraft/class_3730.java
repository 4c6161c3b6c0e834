// Stand-in for Minecraft's SpawnReason (class_3730), written for this project.
package net.minecraft;

public enum class_3730 {
    field_16467, field_16471, field_16474, field_16465, field_16462
}
