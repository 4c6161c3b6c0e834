// Stand-in for GeckoLib's PlayState (PlayState), written for this project.
package software.bernie.geckolib.animation;

public enum PlayState {
    CONTINUE,
    STOP
}
