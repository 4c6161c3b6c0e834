// Stand-in for Minecraft's SpriteBillboardParticle (SpriteBillboardParticle), written for this project.
package net.minecraft;

public abstract class class_4003 extends class_3940 {
    protected class_4002.Sprite sprite;

    protected class_4003(class_638 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public void method_18142(class_4002 provider) {
        if (isAlive()) sprite = provider.getSprite(field_3866, field_3847);
    }

    @Override
    protected float method_18133() {
        return sprite.minU();
    }

    @Override
    protected float method_18134() {
        return sprite.maxU();
    }

    @Override
    protected float method_18135() {
        return sprite.minV();
    }

    @Override
    protected float method_18136() {
        return sprite.maxV();
    }
}
