// Stand-in for Minecraft's GenerationStep (class_2893), written for this project.
package net.minecraft;

public final class class_2893 {
    public enum class_2895 {
        /**
         * Only one step exists here; Minecraft's enum lists eleven generation steps.
         */
        field_13173
    }
}
