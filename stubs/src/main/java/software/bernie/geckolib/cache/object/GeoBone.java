// Stand-in for GeckoLib's GeoBone (GeoBone), written for this project.
package software.bernie.geckolib.cache.object;

import java.util.List;
import net.minecraft.class_4587;
import org.joml.Quaternionf;

public class GeoBone {
    private final String name;
    private final GeoBone parent;
    private final float[] pivot;
    private final float[] initialRotation;
    private final List<float[]> cubes;
    private float rotX, rotY, rotZ;

    // Each cube: origin x y z, size x y z, inflate (model pixels).
    public GeoBone(String name, GeoBone parent, float[] pivot, float[] rotation, List<float[]> cubes) {
        this.name = name;
        this.parent = parent;
        this.pivot = pivot;
        this.initialRotation = rotation;
        this.cubes = cubes;
        reset();
    }

    public String getName() {
        return name;
    }

    public List<float[]> getCubes() {
        return cubes;
    }

    public void setRotX(float value) {
        rotX = value;
    }

    public void setRotY(float value) {
        rotY = value;
    }

    public void reset() {
        rotX = initialRotation[0];
        rotY = initialRotation[1];
        rotZ = initialRotation[2];
    }

    // Parent transforms first, then this bone's rotation about its pivot.
    public void applyTransform(class_4587 matrices) {
        if (parent != null) parent.applyTransform(matrices);
        matrices.method_22904(pivot[0] / 16, pivot[1] / 16, pivot[2] / 16);
        matrices.multiply(new Quaternionf().rotationZYX(rotZ, rotY, rotX));
        matrices.method_22904(-pivot[0] / 16, -pivot[1] / 16, -pivot[2] / 16);
    }
}
