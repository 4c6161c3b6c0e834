// Stand-in for Minecraft's Camera (Camera), written for this project.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    private final class_243 pos;
    private final Quaternionf rotation;

    public class_4184(class_243 pos, float yaw, float pitch) {
        this.pos = pos;
        this.rotation = new Quaternionf().rotationYXZ((float) Math.toRadians(-yaw), (float) Math.toRadians(pitch), 0);
    }

    public class_243 method_19326() {
        return pos;
    }

    public Quaternionf getRotation() {
        return rotation;
    }
}
