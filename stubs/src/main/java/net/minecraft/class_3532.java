// Stand-in for Minecraft's MathHelper (class_3532), written for this project.
package net.minecraft;

public final class class_3532 {
    private static final float[] SINE = new float[65536];

    static {
        for (int i = 0; i < SINE.length; i++) SINE[i] = (float) Math.sin(i * Math.PI * 2.0 / 65536.0);
    }

    public static float method_15374(float v) { return SINE[(int) (v * 10430.378F) & 65535]; }
    public static float method_15362(float v) { return SINE[(int) (v * 10430.378F + 16384.0F) & 65535]; }
    public static int method_15357(double v) { return (int) Math.floor(v); }
    public static int method_15384(double v) { return (int) Math.ceil(v); }
    public static int method_15386(float v) { return (int) Math.ceil(v); }
    public static int method_15340(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double method_15350(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    /**
     * Exact Math.atan2 here; the game's atan2 uses a table-based approximation, so results can
     * differ slightly.
     */
    public static double method_15349(double y, double x) { return Math.atan2(y, x); }

    public static float method_15393(float d) {
        float f = d % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    public static float subtractAngles(float from, float to) { return method_15393(to - from); }

    public static float stepTowards(float from, float to, float step) {
        step = Math.abs(step);
        return from < to ? method_15363(from + step, from, to) : method_15363(from - step, to, from);
    }

    public static float method_15388(float from, float to, float step) { return stepTowards(from, from + subtractAngles(from, to), step); }

    public static float method_20306(float value, float mean, float delta) {
        return mean - method_15363(subtractAngles(value, mean), -delta, delta);
    }

    public static float method_16439(float t, float a, float b) { return a + t * (b - a); }
    public static double method_16436(double t, double a, double b) { return a + t * (b - a); }
}
