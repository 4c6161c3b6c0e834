// Stand-in for Minecraft's DataTracked (class_9221), written for this project.
package net.minecraft;

public interface class_9221 {
    void method_5674(class_2940<?> data);
}
