// Stand-in for GeckoLib's AnimationController (AnimationController), written for this project.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;
import java.util.function.ToDoubleFunction;
import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    private final T animatable;
    private final String name;
    private final AnimationStateHandler<T> handler;
    private final Map<String, RawAnimation> triggerable = new HashMap<>();
    private RawAnimation current;
    private RawAnimation triggered;
    private double startTick;
    private double triggerTick;
    private double now;

    /**
     * Ignores transitionTicks: clips switch at once, where GeckoLib blends bones over that many
     * ticks.
     */
    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.handler = handler;
    }

    public AnimationController<T> triggerableAnim(String animName, RawAnimation animation) {
        triggerable.put(animName, animation);
        return this;
    }

    public String getName() {
        return name;
    }

    public void setAnimation(RawAnimation animation) {
        if (animation != null && !animation.equals(current)) startTick = now;
        current = animation;
    }

    boolean tryTriggerAnimation(String animName) {
        RawAnimation animation = triggerable.get(animName);
        if (animation == null) return false;
        triggered = animation;
        triggerTick = animatable.getTick(animatable);
        return true;
    }

    // One frame: a triggered clip plays out first; otherwise the handler picks. Returns the clip playing, or null.
    public String process(AnimationState<T> state, double tick, ToDoubleFunction<String> lengthTicks) {
        now = tick;
        if (triggered != null) {
            String clip = triggered.clipAt(tick - triggerTick, lengthTicks);
            if (clip != null) return clip;
            triggered = null;
            current = null;
        }
        state.controller = this;
        if (handler.handle(state) == PlayState.STOP) current = null;
        return current == null ? null : current.clipAt(tick - startTick, lengthTicks);
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
