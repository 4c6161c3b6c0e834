// Stand-in for Minecraft's ItemEntityRenderer (ItemEntityRenderer), written for this project.
package net.minecraft;

import org.joml.Quaternionf;

public class class_916 extends class_897<class_1542> {
    public class_916(class_5617.class_5618 context) {
        super(context);
        this.field_4673 = 0.15f;
    }

    @Override
    public class_2960 getTexture(class_1542 entity) {
        class_2960 item = class_7923.of(class_7924.field_41197).getId(entity.getStack().method_7909());
        // Per-item texture path, or barrier for an unregistered item; Minecraft uses the block
        // atlas.
        return class_2960.of(item == null ? "minecraft:textures/item/barrier.png" : item.getNamespace() + ":textures/item/" + item.getPath() + ".png");
    }

    @Override
    public void method_3936(class_1542 entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        class_1799 stack = entity.getStack();
        if (stack.method_7960()) return;
        int count = stack.method_7947();
        int copies = count > 48 ? 5 : count > 32 ? 4 : count > 16 ? 3 : count > 1 ? 2 : 1;
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.getEntityCutout(getTexture(entity)));
        matrices.method_22903();
        matrices.method_22904(0, 0.125, 0);
        // Spins only; Minecraft also bobs the item and adds a per-entity rotation offset.
        matrices.multiply(new Quaternionf().rotationY((entity.field_6012 + tickDelta) / 20f));
        for (int i = 0; i < copies; i++) {
            float z = i * 0.0625f;
            float[][] corners = {{-0.25f, 0, 0, 1}, {0.25f, 0, 1, 1}, {0.25f, 0.5f, 1, 0}, {-0.25f, 0.5f, 0, 0}};
            for (float[] c : corners) {
                buffer.method_22918(matrices.method_23760().method_23761(), c[0], c[1], z).method_22915(1, 1, 1, 1)
                        .method_22913(c[2], c[3]).method_22922(class_4608.field_21444).method_60803(light)
                        .method_60831(matrices.method_23760(), 0, 0, 1);
            }
        }
        matrices.method_22909();
    }
}
