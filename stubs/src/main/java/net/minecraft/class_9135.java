// Stand-in for Minecraft's PacketCodecs (class_9135), written for this project.
package net.minecraft;

public final class class_9135 {
    public static final class_9139<class_9129, Float> field_48552 = class_9139.ofStatic(class_9129::writeFloat, class_9129::readFloat);
    public static final class_9139<class_9129, Integer> INTEGER = class_9139.ofStatic(class_9129::writeInt, class_9129::readInt);
    public static final class_9139<class_9129, Byte> BYTE = class_9139.ofStatic((b, v) -> b.writeByte(v), class_9129::readByte);
}
