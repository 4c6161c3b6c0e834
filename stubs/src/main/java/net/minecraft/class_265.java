// Stand-in for Minecraft's VoxelShape (class_265): empty or full cube, written for this project.
package net.minecraft;

public final class class_265 {
    public static final class_265 EMPTY = new class_265(), FULL_CUBE = new class_265();

    public boolean method_1110() {
        // Only EMPTY counts here; Minecraft checks whether the shape has any filled part.
        return this == EMPTY;
    }
}
