// Stand-in for Minecraft's DirectionProperty (class_2753), written for this project.
package net.minecraft;

public class class_2753 extends class_2754<class_2350> {
    public class_2753(String name) {
        super(name, class_2350.NORTH, class_2350.SOUTH, class_2350.WEST, class_2350.EAST);
    }
}
