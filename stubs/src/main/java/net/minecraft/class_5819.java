// Stand-in for Minecraft's Random (class_5819), written for this project.
package net.minecraft;

public class class_5819 {
    private final java.util.Random random;

    protected class_5819(long seed) { random = new java.util.Random(seed); }
    public static class_5819 create() { return new class_5819(java.util.concurrent.ThreadLocalRandom.current().nextLong()); }
    public static class_5819 create(long seed) { return new class_5819(seed); }
    public void setSeed(long seed) { random.setSeed(seed); }
    public int method_43048(int bound) { return random.nextInt(bound); }
    public int nextBetween(int min, int max) { return min + random.nextInt(max - min + 1); }
    public long method_43055() { return random.nextLong(); }
    public boolean method_43056() { return random.nextBoolean(); }
    public float method_43057() { return random.nextFloat(); }
    public double method_43058() { return random.nextDouble(); }
    public double nextGaussian() { return random.nextGaussian(); }
    public double nextTriangular(double mode, double deviation) { return mode + deviation * (random.nextDouble() - random.nextDouble()); }
}
