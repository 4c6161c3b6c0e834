// Stand-in for Minecraft's Particle (Particle), written for this project.
package net.minecraft;

import java.util.Random;

public abstract class class_703 {
    private static final Random RANDOM = new Random(0);
    protected double field_3858, field_3838, field_3856;
    protected double field_3874, field_3854, field_3871;
    protected double field_3852, field_3869, field_3850;
    protected float field_3861 = 1, field_3842 = 1, field_3859 = 1, field_3841 = 1;
    protected float field_3857, field_3839;
    protected float field_3844;
    protected int field_3866, field_3847;
    protected boolean field_3862 = true;
    private boolean dead;

    protected class_703(class_638 world, double x, double y, double z) {
        this.field_3858 = this.field_3874 = x;
        this.field_3838 = this.field_3854 = y;
        this.field_3856 = this.field_3871 = z;
        this.field_3847 = (int) (4.0f / (RANDOM.nextFloat() * 0.9f + 0.1f));
    }

    public void method_3070() {
        field_3858 = field_3874;
        field_3838 = field_3854;
        field_3856 = field_3871;
        field_3857 = field_3839;
        if (field_3866++ >= field_3847) {
            markDead();
            return;
        }
        field_3869 -= 0.04 * field_3844;
        // Moves by the velocity with no block collision at all; Minecraft's particle move can stop
        // at blocks.
        field_3874 += field_3852;
        field_3854 += field_3869;
        field_3871 += field_3850;
        field_3852 *= 0.98;
        field_3869 *= 0.98;
        field_3850 *= 0.98;
    }

    public abstract void method_3074(class_4588 buffer, class_4184 camera, float tickDelta);

    public abstract class_3999 method_18122();

    public int method_3068(float tickDelta) {
        // Fixed value, not Minecraft's light level at the particle's position.
        return 15728880;
    }

    public void markDead() {
        dead = true;
    }

    public boolean isAlive() {
        return !dead;
    }
}
