// Stand-in for GeckoLib's GeoEntityRenderer (GeoEntityRenderer), written for this project.
package software.bernie.geckolib.renderer;

import java.util.List;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_897;
import org.joml.Quaternionf;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;
import software.bernie.geckolib.util.Color;

public class GeoEntityRenderer<T extends class_1297 & GeoAnimatable> extends class_897<T> {
    // Corner bits: 1 = max x, 2 = max y, 4 = max z; then the face normal.
    private static final int[][] FACES = {
            {0, 1, 5, 4, 0, -1, 0}, {2, 6, 7, 3, 0, 1, 0}, {0, 2, 3, 1, 0, 0, -1},
            {4, 5, 7, 6, 0, 0, 1}, {0, 4, 6, 2, -1, 0, 0}, {1, 3, 7, 5, 1, 0, 0}};
    /**
     * Each face gets the whole 0–1 texture square in this stub, one corner per entry, whereas
     * GeckoLib reads each face's UV box from the baked model's cube data.
     */
    private static final float[][] UV = {{0, 1}, {0, 0}, {1, 0}, {1, 1}};
    protected final GeoModel<T> model;
    private List<String> lastClips = List.of();

    public GeoEntityRenderer(class_5617.class_5618 context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    /**
     * Returns the animation names that the last handleAnimations call gave back during rendering;
     * GeckoLib's own GeoEntityRenderer has no such accessor.
     */
    public List<String> getLastClips() {
        return lastClips;
    }

    @Override
    public class_2960 getTexture(T entity) {
        return getTextureLocation(entity);
    }

    public class_2960 getTextureLocation(T animatable) {
        return model.getTextureResource(animatable);
    }

    public class_1921 getRenderType(T animatable, class_2960 texture, class_4597 bufferSource, float partialTick) {
        return class_1921.method_23578(texture);
    }

    public Color getRenderColor(T animatable, float partialTick, int packedLight) {
        return Color.WHITE;
    }

    public void preRender(class_4587 poseStack, T animatable, BakedGeoModel model, class_4597 bufferSource, class_4588 buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, int renderColor) {
    }

    @Override
    public void method_3936(T entity, float entityYaw, float partialTick, class_4587 poseStack, class_4597 bufferSource, int packedLight) {
        BakedGeoModel baked = model.getBakedModel(model.getModelResource(entity));
        class_243 v = entity.method_18798();
        // As GeckoLib: moving when the average horizontal speed reaches its motion threshold (0.015).
        boolean moving = (Math.abs(v.field_1352) + Math.abs(v.field_1350)) / 2.0 >= 0.015;
        AnimationState<T> state = new AnimationState<>(partialTick, moving);
        float bodyYaw = entity instanceof class_1309 living ? living.field_6283 : entityYaw;
        float headYaw = entity instanceof class_1309 living ? living.field_6241 : entityYaw;
        state.setData(DataTickets.ENTITY_MODEL_DATA, new EntityModelData(class_3532.method_15393(headYaw - bodyYaw), entity.method_36455()));
        lastClips = model.handleAnimations(entity, entity.method_5628(), state);
        class_1921 layer = getRenderType(entity, getTextureLocation(entity), bufferSource, partialTick);
        class_4588 buffer = layer == null ? null : bufferSource.getBuffer(layer);
        int color = getRenderColor(entity, partialTick, packedLight).argbInt();
        int overlay = class_4608.field_21444;
        poseStack.method_22903();
        poseStack.multiply(new Quaternionf().rotationY((float) Math.toRadians(180 - bodyYaw)));
        preRender(poseStack, entity, baked, bufferSource, buffer, false, partialTick, packedLight, overlay, color);
        if (buffer != null) {
            for (GeoBone bone : baked.bones()) {
                if (bone.getCubes().isEmpty()) continue;
                poseStack.method_22903();
                bone.applyTransform(poseStack);
                for (float[] cube : bone.getCubes()) drawCube(poseStack, buffer, cube, color, packedLight, overlay);
                poseStack.method_22909();
            }
        }
        poseStack.method_22909();
        super.method_3936(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    private static void drawCube(class_4587 poseStack, class_4588 buffer, float[] cube, int color, int light, int overlay) {
        for (int[] face : FACES) {
            for (int i = 0; i < 4; i++) {
                int corner = face[i];
                float x = (cube[0] - cube[6] + ((corner & 1) != 0 ? cube[3] + 2 * cube[6] : 0)) / 16;
                float y = (cube[1] - cube[6] + ((corner & 2) != 0 ? cube[4] + 2 * cube[6] : 0)) / 16;
                float z = (cube[2] - cube[6] + ((corner & 4) != 0 ? cube[5] + 2 * cube[6] : 0)) / 16;
                buffer.method_22918(poseStack.method_23760().method_23761(), x, y, z).color(color)
                        .method_22913(UV[i][0], UV[i][1]).method_22922(overlay).method_60803(light)
                        .method_60831(poseStack.method_23760(), face[4], face[5], face[6]);
            }
        }
    }
}
