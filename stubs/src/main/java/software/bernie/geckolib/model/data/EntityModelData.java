// Stand-in for GeckoLib's EntityModelData (EntityModelData), written for this project.
package software.bernie.geckolib.model.data;

public record EntityModelData(float netHeadYaw, float headPitch) {
}
