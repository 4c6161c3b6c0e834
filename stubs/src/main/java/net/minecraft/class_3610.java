// Stand-in for Minecraft's FluidState (class_3610): empty or water, written for this project.
package net.minecraft;

public final class class_3610 {
    public static final class_3610 EMPTY = new class_3610(), WATER = new class_3610();

    public boolean method_15769() {
        return this == EMPTY;
    }
}
