// Stand-in for GeckoLib's AnimatableInstanceCache (AnimatableInstanceCache), written for this project.
package software.bernie.geckolib.animatable.instance;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;

public class AnimatableInstanceCache {
    private final GeoAnimatable animatable;
    private AnimatableManager<?> manager;

    public AnimatableInstanceCache(GeoAnimatable animatable) {
        this.animatable = animatable;
    }

    // One manager per animatable; built on first use because the owner is still constructing when the cache is made.
    public AnimatableManager<?> getManagerForId(long uniqueId) {
        if (manager == null) manager = new AnimatableManager<>(animatable);
        return manager;
    }
}
