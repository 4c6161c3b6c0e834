// Stand-in for Minecraft's TrackedDataHandlerRegistry (class_2943), written for this project.
package net.minecraft;

public final class class_2943 {
    public static final class_2941<Byte> field_13319 = class_2941.create(class_9135.BYTE);
    public static final class_2941<Integer> field_13327 = class_2941.create(class_9135.INTEGER);
    public static final class_2941<Float> field_13320 = class_2941.create(class_9135.field_48552);
}
