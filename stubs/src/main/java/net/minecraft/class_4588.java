// Stand-in for Minecraft's VertexConsumer (VertexConsumer), written for this project.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface class_4588 {
    class_4588 method_22912(float x, float y, float z);

    class_4588 method_22915(float red, float green, float blue, float alpha);

    /**
     * These defaults drop their arguments; in Minecraft these calls record the vertex data.
     */
    default class_4588 method_22913(float u, float v) {
        return this;
    }

    default class_4588 method_22922(int overlay) {
        return this;
    }

    default class_4588 method_60803(int light) {
        return this;
    }

    default class_4588 normal(float x, float y, float z) {
        return this;
    }

    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f v = matrix.transformPosition(x, y, z, new Vector3f());
        return method_22912(v.x, v.y, v.z);
    }

    default class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
        Vector3f n = entry.getNormalMatrix().transform(new Vector3f(x, y, z));
        return normal(n.x, n.y, n.z);
    }

    default class_4588 color(int argb) {
        return method_22915((argb >> 16 & 255) / 255f, (argb >> 8 & 255) / 255f, (argb & 255) / 255f, (argb >>> 24) / 255f);
    }
}
