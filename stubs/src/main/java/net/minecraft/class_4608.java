// Stand-in for Minecraft's OverlayTexture (OverlayTexture), written for this project.
package net.minecraft;

public final class class_4608 {
    // packed u=0, v=10: no hurt flash, no white overlay
    public static final int field_21444 = 10 << 16;
}
