// Stand-in for Minecraft's BlockView (class_1922), written for this project.
package net.minecraft;

public interface class_1922 {
    class_2680 method_8320(class_2338 pos);

    class_3610 method_8316(class_2338 pos);

    class_2586 method_8321(class_2338 pos);

    // Walks the voxels the segment crosses and stops at the first one the context hits.
    default class_3965 method_17742(class_3959 c) {
        class_243 s = c.start, e = c.end;
        double dx = e.field_1352 - s.field_1352, dy = e.field_1351 - s.field_1351, dz = e.field_1350 - s.field_1350;
        int x = class_3532.method_15357(s.field_1352), y = class_3532.method_15357(s.field_1351), z = class_3532.method_15357(s.field_1350);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tx = next(s.field_1352, x, sx, dx), ty = next(s.field_1351, y, sy, dy), tz = next(s.field_1350, z, sz, dz);
        double ddx = Math.abs(1 / dx), ddy = Math.abs(1 / dy), ddz = Math.abs(1 / dz);
        double t = 0;
        class_2350 side = null;
        while (true) {
            class_2338 pos = new class_2338(x, y, z);
            // Treats each hit block as a full cube, where Minecraft tests the block's outline or
            // collision shape and can pass through its empty parts.
            if (c.hits(method_8320(pos))) {
                class_2350 face = side != null ? side : facing(-dx, -dy, -dz);
                return new class_3965(s.method_1031(dx * t, dy * t, dz * t), face, pos, side == null);
            }
            if (tx <= ty && tx <= tz) {
                t = tx; x += sx; tx += ddx; side = sx > 0 ? class_2350.WEST : class_2350.EAST;
            } else if (ty <= tz) {
                t = ty; y += sy; ty += ddy; side = sy > 0 ? class_2350.DOWN : class_2350.UP;
            } else {
                t = tz; z += sz; tz += ddz; side = sz > 0 ? class_2350.NORTH : class_2350.SOUTH;
            }
            if (t > 1 || Double.isInfinite(t)) break;
        }
        // Uses the travel direction for the face, whereas Minecraft's missed result takes the
        // reverse direction, from end back to start.
        return class_3965.method_17778(e, facing(dx, dy, dz), class_2338.method_49637(e.field_1352, e.field_1351, e.field_1350));
    }

    private static double next(double start, int cell, int step, double d) {
        return step == 0 ? Double.POSITIVE_INFINITY : ((step > 0 ? cell + 1 : cell) - start) / d;
    }

    private static class_2350 facing(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ax >= ay && ax >= az) return x >= 0 ? class_2350.EAST : class_2350.WEST;
        if (ay >= az) return y >= 0 ? class_2350.UP : class_2350.DOWN;
        return z >= 0 ? class_2350.SOUTH : class_2350.NORTH;
    }
}
