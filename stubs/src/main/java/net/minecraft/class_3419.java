// Stand-in for Minecraft's SoundCategory (class_3419), written for this project.
package net.minecraft;

public enum class_3419 {
    /**
     * Four categories here; Minecraft's enum has ten.
     */
    field_15245, field_15251, field_15254, field_15248
}
