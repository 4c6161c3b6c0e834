// Stand-in for Minecraft's ChestType (class_2745), written for this project.
package net.minecraft;

public enum class_2745 {
    field_12569, field_12574, field_12571;

    @Override
    public String toString() {
        return this == field_12569 ? "single" : this == field_12574 ? "left" : "right";
    }
}
