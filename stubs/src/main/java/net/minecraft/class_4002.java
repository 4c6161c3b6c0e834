// Stand-in for Minecraft's SpriteProvider (SpriteProvider), written for this project.
package net.minecraft;

public interface class_4002 {
    Sprite getSprite(int age, int maxAge);

    record Sprite(class_2960 id, float minU, float maxU, float minV, float maxV) {
    }
}
