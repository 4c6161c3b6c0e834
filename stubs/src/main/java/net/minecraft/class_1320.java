// Stand-in for Minecraft's EntityAttribute (class_1320), written for this project.
package net.minecraft;

public class class_1320 {
    private final String id;
    private final double fallback, min, max;

    public class_1320(String id, double fallback, double min, double max) {
        this.id = id;
        this.fallback = fallback;
        this.min = min;
        this.max = max;
    }

    public String getId() {
        return id;
    }

    public double getDefaultValue() {
        return fallback;
    }

    public double clamp(double value) {
        return Double.isNaN(value) ? min : Math.max(min, Math.min(max, value));
    }
}
