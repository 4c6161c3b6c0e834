// Stand-in for Minecraft's BlockPos (class_2338), written for this project.
package net.minecraft;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class class_2338 extends class_2382 {
    public static final class_2338 ORIGIN = new class_2338(0, 0, 0);

    public class_2338(int x, int y, int z) { super(x, y, z); }

    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
    }

    public class_2338 method_10069(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new class_2338(x + dx, y + dy, z + dz);
    }

    public class_2338 method_10084() { return method_10086(1); }
    public class_2338 method_10086(int n) { return method_10069(0, n, 0); }
    public class_2338 method_10074() { return method_10087(1); }
    public class_2338 method_10087(int n) { return method_10069(0, -n, 0); }
    public class_2338 method_10093(class_2350 d) { return method_10069(d.getOffsetX(), d.getOffsetY(), d.getOffsetZ()); }
    public class_2338 method_10062() { return this; }
    public class_2339 method_25503() { return new class_2339(x, y, z); }

    public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) {
        int x0 = Math.min(a.x, b.x), y0 = Math.min(a.y, b.y), z0 = Math.min(a.z, b.z);
        int sx = Math.max(a.x, b.x) - x0 + 1, sy = Math.max(a.y, b.y) - y0 + 1, sz = Math.max(a.z, b.z) - z0 + 1;
        long total = (long) sx * sy * sz;
        return () -> new Iterator<>() {
            final class_2339 pos = new class_2339(0, 0, 0);
            long i;

            public boolean hasNext() { return i < total; }

            public class_2338 next() {
                if (i >= total) throw new NoSuchElementException();
                int ix = (int) (i % sx), iy = (int) (i / sx % sy), iz = (int) (i / sx / sy);
                i++;
                return pos.method_10103(x0 + ix, y0 + iy, z0 + iz);
            }
        };
    }

    public static class class_2339 extends class_2338 {
        public class_2339(int x, int y, int z) { super(x, y, z); }
        public class_2339() { this(0, 0, 0); }

        public class_2339 method_10103(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        public class_2339 method_10100(int dx, int dy, int dz) { return method_10103(x + dx, y + dy, z + dz); }

        @Override
        public class_2338 method_10069(int dx, int dy, int dz) { return new class_2338(x + dx, y + dy, z + dz); }

        @Override
        public class_2338 method_10062() { return new class_2338(x, y, z); }
    }
}
