// Stand-in for Minecraft's RaycastContext (class_3959), written for this project.
package net.minecraft;

public class class_3959 {
    final class_243 start, end;

    /**
     * Ignores shape, fluid and entity, unlike Minecraft's RaycastContext.
     */
    public class_3959(class_243 start, class_243 end, class_3960 shape, class_242 fluid, class_1297 entity) {
        this.start = start;
        this.end = end;
    }

    boolean hits(class_2680 state) {
        return state.method_51366();
    }

    public enum class_3960 {
        field_17558
    }

    public enum class_242 {
        field_1348
    }
}
