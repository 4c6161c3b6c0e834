// Stand-in for Minecraft's RegistryByteBuf (class_9129), written for this project.
package net.minecraft;

import java.util.Arrays;

// A growable big-endian byte buffer with separate read and write positions.
public class class_9129 {
    private byte[] data = new byte[64];
    private int writerIndex;
    private int readerIndex;

    public int readableBytes() { return writerIndex - readerIndex; }

    public void writeByte(int v) {
        if (writerIndex == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writerIndex++] = (byte) v;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("read past end of buffer (" + writerIndex + " bytes)");
        return data[readerIndex++];
    }

    public void writeInt(int v) { for (int s = 24; s >= 0; s -= 8) writeByte(v >>> s); }

    public int readInt() {
        int v = 0;
        for (int i = 0; i < 4; i++) v = v << 8 | readByte() & 0xFF;
        return v;
    }

    public void writeFloat(float v) { writeInt(Float.floatToIntBits(v)); }
    public float readFloat() { return Float.intBitsToFloat(readInt()); }
}
