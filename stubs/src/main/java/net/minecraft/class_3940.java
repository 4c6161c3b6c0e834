// Stand-in for Minecraft's BillboardParticle (BillboardParticle), written for this project.
package net.minecraft;

import org.joml.Vector3f;

public abstract class class_3940 extends class_703 {
    private static final float[][] CORNERS = {{1, -1}, {1, 1}, {-1, 1}, {-1, -1}};
    /**
     * A fixed 0.2 in this stub, unlike Minecraft's BillboardParticle, which picks a random scale
     * between 0.1 and 0.2 for each particle.
     */
    protected float field_17867 = 0.2f;

    protected class_3940(class_638 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    @Override
    public void method_3074(class_4588 buffer, class_4184 camera, float tickDelta) {
        class_243 cam = camera.method_19326();
        float x = (float) (field_3858 + (field_3874 - field_3858) * tickDelta - cam.method_10216());
        float y = (float) (field_3838 + (field_3854 - field_3838) * tickDelta - cam.method_10214());
        float z = (float) (field_3856 + (field_3871 - field_3856) * tickDelta - cam.method_10215());
        float size = method_18132(tickDelta);
        int light = method_3068(tickDelta);
        for (float[] c : CORNERS) {
            Vector3f v = camera.getRotation().transform(new Vector3f(c[0] * size, c[1] * size, 0));
            buffer.method_22912(x + v.x, y + v.y, z + v.z)
                    .method_22913(c[0] > 0 ? method_18134() : method_18133(), c[1] > 0 ? method_18135() : method_18136())
                    .method_22915(field_3861, field_3842, field_3859, field_3841).method_60803(light);
        }
    }

    public float method_18132(float tickDelta) {
        return field_17867;
    }

    protected abstract float method_18133();

    protected abstract float method_18134();

    protected abstract float method_18135();

    protected abstract float method_18136();
}
