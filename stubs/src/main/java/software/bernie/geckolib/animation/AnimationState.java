// Stand-in for GeckoLib's AnimationState (AnimationState), written for this project.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.constant.dataticket.DataTicket;

public class AnimationState<T extends GeoAnimatable> {
    private final float partialTick;
    private final boolean moving;
    private final Map<DataTicket<?>, Object> data = new HashMap<>();
    AnimationController<T> controller;

    public AnimationState(float partialTick, boolean moving) {
        this.partialTick = partialTick;
        this.moving = moving;
    }

    public float getPartialTick() {
        return partialTick;
    }

    public boolean isMoving() {
        return moving;
    }

    public PlayState setAndContinue(RawAnimation animation) {
        controller.setAnimation(animation);
        return PlayState.CONTINUE;
    }

    public <D> void setData(DataTicket<D> ticket, D value) {
        data.put(ticket, value);
    }

    public <D> D getData(DataTicket<D> ticket) {
        return ticket.type().cast(data.get(ticket));
    }
}
