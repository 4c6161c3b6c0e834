// Stand-in for Minecraft's Direction (class_2350), written for this project.
package net.minecraft;

public enum class_2350 {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int dx, dy, dz;

    class_2350(int dx, int dy, int dz) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    public int getOffsetX() { return dx; }
    public int getOffsetY() { return dy; }
    public int getOffsetZ() { return dz; }

    public class_2350 method_10170() {
        // Up and down come back unchanged here, whereas Minecraft throws IllegalStateException for
        // them.
        if (this == DOWN || this == UP) return this;
        for (class_2350 d : values()) if (d.dx == -dz && d.dy == 0 && d.dz == dx) return d;
        throw new IllegalStateException();
    }

    @Override
    public String toString() { return name().toLowerCase(java.util.Locale.ROOT); }

    public enum class_2353 {
        field_11062(NORTH, EAST, SOUTH, WEST), VERTICAL(UP, DOWN);

        private final class_2350[] dirs;

        class_2353(class_2350... dirs) { this.dirs = dirs; }
        public class_2350 method_10183(class_5819 random) { return dirs[random.method_43048(dirs.length)]; }
    }
}
