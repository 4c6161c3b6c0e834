// Stand-in for Minecraft's EntityPose (class_4050), written for this project.
package net.minecraft;

public enum class_4050 {
    STANDING
}
