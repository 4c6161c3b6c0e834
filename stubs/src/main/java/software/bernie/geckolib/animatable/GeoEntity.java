// Stand-in for GeckoLib's GeoEntity (GeoEntity), written for this project.
package software.bernie.geckolib.animatable;

import net.minecraft.class_1297;

public interface GeoEntity extends GeoAnimatable {
    @Override
    default double getTick(Object entity) {
        return ((class_1297) entity).field_6012;
    }

    // Server and client share this JVM, so a server-side trigger reaches the controller directly.
    default void triggerAnim(String controllerName, String animName) {
        getAnimatableInstanceCache().getManagerForId(((class_1297) this).method_5628()).tryTriggerAnimation(controllerName, animName);
    }
}
