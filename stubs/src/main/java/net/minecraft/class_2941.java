// Stand-in for Minecraft's TrackedDataHandler (class_2941), written for this project.
package net.minecraft;

public interface class_2941<T> {
    class_9139<class_9129, T> codec();

    static <T> class_2941<T> create(class_9139<class_9129, T> codec) { return () -> codec; }
}
