/*
 * Draws a colored, sprite-textured square that lies flat in the horizontal plane instead of facing
 * the camera. Color and scale come from FlatColoredParticleOptions when Provider creates a
 * particle, and the Provider's sprite set is shared by every particle it creates. At render time
 * the quad's center is blended by partialTicks, rotated around the vertical axis by a blended
 * angle, and emitted twice with opposite winding.
 */
package com.midadex.sculkandscavenge.client.particle;

import com.midadex.sculkandscavenge.particle.FlatColoredParticleOptions;

import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_4184;
import net.minecraft.class_4588;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

public class FlatColoredParticle extends class_4003 {
    /**
     * Each row is {x sign, z sign, u pick, v pick} for one corner in winding order; the signs are
     * multiplied by the particle size, and a pick of 0 selects u0 or v0 while any other value
     * selects u1 or v1.
     */
    private static final float[][] CORNERS = {
            {-1.0F, -1.0F, 0.0F, 1.0F},
            {-1.0F, 1.0F, 0.0F, 0.0F},
            {1.0F, 1.0F, 1.0F, 0.0F},
            {1.0F, -1.0F, 1.0F, 1.0F},
    };
    private final class_4002 sprites;

    FlatColoredParticle(class_638 level, double x, double y, double z, FlatColoredParticleOptions options, class_4002 sprites) {
        super(level, x, y, z);
        this.sprites = sprites;
        this.field_3861 = options.red();
        this.field_3842 = options.green();
        this.field_3859 = options.blue();
        this.field_17867 = options.scale();
        // This value of 16 is also the bound method_3070 checks before re-selecting the sprite.
        this.field_3847 = 16;
        this.field_3844 = 0.0F;
        this.field_3862 = false;
        // These three doubles are zeroed, and the dx, dy, dz arguments Provider receives are not
        // passed in here.
        this.field_3852 = 0.0D;
        this.field_3869 = 0.0D;
        this.field_3850 = 0.0D;
        // Sprite selection happens here as well as in method_3070, so a sprite is set from
        // construction on.
        this.method_18142(sprites);
    }

    @Override
    public void method_3070() {
        super.method_3070();
        // After the superclass tick, the sprite is re-selected only while field_3866 is below
        // field_3847 (16 from the constructor); once it reaches that value the last selection
        // stays.
        if (this.field_3866 < this.field_3847) {
            this.method_18142(this.sprites);
        }
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    @Override
    public void method_3074(class_4588 buffer, class_4184 camera, float partialTicks) {
        class_243 cam = camera.method_19326();
        // Each axis blends two stored positions by partialTicks and subtracts the camera position,
        // so vertices are emitted relative to the camera.
        float x = (float)(class_3532.method_16436(partialTicks, this.field_3858, this.field_3874) - cam.method_10216());
        float y = (float)(class_3532.method_16436(partialTicks, this.field_3838, this.field_3854) - cam.method_10214());
        float z = (float)(class_3532.method_16436(partialTicks, this.field_3856, this.field_3871) - cam.method_10215());
        float size = this.method_18132(partialTicks);
        // The angle is reduced to sin and cos once per frame so emit needs no trigonometry for
        // each of the eight vertices.
        float rot = class_3532.method_16439(partialTicks, this.field_3857, this.field_3839);
        float sin = class_3532.method_15374(rot);
        float cos = class_3532.method_15362(rot);
        int light = this.method_3068(partialTicks);
        float u0 = this.method_18133();
        float u1 = this.method_18134();
        float v0 = this.method_18135();
        float v1 = this.method_18136();
        for (int i = 0; i < CORNERS.length; i++) {
            emit(buffer, x, y, z, size, sin, cos, light, CORNERS[i], u0, u1, v0, v1);
        }
        // Same quad in reverse winding so it is visible from both sides
        for (int i = CORNERS.length - 1; i >= 0; i--) {
            emit(buffer, x, y, z, size, sin, cos, light, CORNERS[i], u0, u1, v0, v1);
        }
    }

    /**
     * Offsets one corner from the center in the x-z plane only, leaving y unchanged, which keeps
     * the quad flat with side length 2 * size. The offset is rotated with the standard 2D formula:
     * for corner {1, 1}, size 0.5, sin 1 and cos 0, ox and oz are 0.5, so dx = 0 - 0.5 = -0.5 and
     * dz = 0.5 + 0 = 0.5.
     */
    private void emit(class_4588 buffer, float x, float y, float z, float size, float sin, float cos, int light, float[] corner, float u0, float u1, float v0, float v1) {
        float ox = corner[0] * size;
        float oz = corner[1] * size;
        float dx = ox * cos - oz * sin;
        float dz = ox * sin + oz * cos;
        float u = corner[2] == 0.0F ? u0 : u1;
        float v = corner[3] == 0.0F ? v0 : v1;
        buffer.method_22912(x + dx, y, z + dz)
                .method_22913(u, v)
                .method_22915(this.field_3861, this.field_3842, this.field_3859, this.field_3841)
                .method_60803(light);
    }

    /**
     * Creates a FlatColoredParticle at the requested position using the options' color and scale;
     * the dx, dy, dz arguments are ignored.
     */
    public static class Provider implements class_707<FlatColoredParticleOptions> {
        private final class_4002 sprites;

        public Provider(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public class_703 method_3090(FlatColoredParticleOptions options, class_638 level, double x, double y, double z, double dx, double dy, double dz) {
            return new FlatColoredParticle(level, x, y, z, options, this.sprites);
        }
    }
}
