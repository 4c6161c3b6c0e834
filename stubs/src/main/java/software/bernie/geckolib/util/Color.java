// Stand-in for GeckoLib's Color (Color), written for this project.
package software.bernie.geckolib.util;

public record Color(int argbInt) {
    public static final Color WHITE = new Color(0xFFFFFFFF);

    public static Color ofARGB(float alpha, float red, float green, float blue) {
        return new Color(channel(alpha) << 24 | channel(red) << 16 | channel(green) << 8 | channel(blue));
    }

    private static int channel(float value) {
        return Math.round(Math.max(0, Math.min(1, value)) * 255);
    }
}
