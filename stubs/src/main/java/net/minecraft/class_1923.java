// Stand-in for Minecraft's ChunkPos (class_1923), written for this project.
package net.minecraft;

public class class_1923 {
    public final int field_9181;
    public final int field_9180;

    public class_1923(int x, int z) {
        field_9181 = x;
        field_9180 = z;
    }

    public class_1923(class_2338 pos) { this(pos.method_10263() >> 4, pos.method_10260() >> 4); }
    public class_1923(long packed) { this((int) packed, (int) (packed >> 32)); }
    public static long toLong(int x, int z) { return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32; }
    public long method_8324() { return toLong(field_9181, field_9180); }

    @Override
    public boolean equals(Object o) { return o instanceof class_1923 c && c.field_9181 == field_9181 && c.field_9180 == field_9180; }

    @Override
    public int hashCode() { return Long.hashCode(method_8324()); }

    @Override
    public String toString() { return "[" + field_9181 + ", " + field_9180 + "]"; }
}
