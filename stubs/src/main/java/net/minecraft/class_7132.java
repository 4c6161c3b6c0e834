// Stand-in for Minecraft's SculkCatalystBlockEntity and its Listener (class_7132), written for this project.
package net.minecraft;

public class class_7132 extends class_2586 {
    private final class_8510 listener = new class_8510();

    public class_7132(class_2338 pos, class_2680 state) {
        super(pos, state);
    }

    public class_8510 getEventListener() {
        return listener;
    }

    public static class class_8510 {
        public void method_51360(class_3218 world, class_2338 pos, class_2680 state, class_5819 random) {
            // Only logs; Minecraft's bloom sets the catalyst's block state and plays a sound.
            world.log("bloom " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260());
        }
    }
}
