// Stand-in for Minecraft's LootContextParameters (class_181), written for this project.
package net.minecraft;

public final class class_181 {
    public static final class_169<class_243> field_24424 = new class_169<>(class_2960.method_60656("origin"));
}
