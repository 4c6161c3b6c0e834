// Stand-in for GeckoLib's RawAnimation (RawAnimation), written for this project.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToDoubleFunction;

public final class RawAnimation {
    enum Loop { PLAY_ONCE, HOLD_ON_LAST_FRAME, LOOP }

    record Stage(String clip, Loop loop) {}

    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {}

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String clip) {
        return then(clip, Loop.PLAY_ONCE);
    }

    public RawAnimation thenLoop(String clip) {
        return then(clip, Loop.LOOP);
    }

    public RawAnimation thenPlayAndHold(String clip) {
        return then(clip, Loop.HOLD_ON_LAST_FRAME);
    }

    private RawAnimation then(String clip, Loop loop) {
        stages.add(new Stage(clip, loop));
        return this;
    }

    // The clip playing after the given ticks, or null once every stage has finished.
    String clipAt(double ticks, ToDoubleFunction<String> lengthTicks) {
        for (Stage stage : stages) {
            double length = lengthTicks.applyAsDouble(stage.clip);
            if (stage.loop != Loop.PLAY_ONCE || ticks < length) return stage.clip;
            ticks -= length;
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RawAnimation r && r.stages.equals(stages);
    }

    @Override
    public int hashCode() {
        return stages.hashCode();
    }
}
