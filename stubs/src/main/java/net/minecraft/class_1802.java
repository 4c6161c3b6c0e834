// Stand-in for Minecraft's Items (class_1802): the vanilla items the console hands out, written for this project.
package net.minecraft;

/**
 * Only the bow is registered here.
 */
public final class class_1802 {
    public static final class_1792 BOW = reg("bow", new class_1753(single()));

    private static class_1792.class_1793 single() {
        class_1792.class_1793 settings = new class_1792.class_1793();
        settings.maxCount = 1;
        return settings;
    }

    private static class_1792 reg(String id, class_1792 item) {
        return class_7923.of(class_7924.field_41197).register(class_2960.method_60656(id), item);
    }
}
