// Stand-in for Minecraft's Blocks (class_2246): the vanilla blocks the mod and the world use, written for this project.
package net.minecraft;

public final class class_2246 {
    private static final int S = class_4970.SOLID;
    public static final class_2248 field_10124 = reg("air", new class_2248(class_4970.AIR));
    public static final class_2248 STONE = reg("stone", new class_2248(S));
    public static final class_2248 field_9987 = reg("bedrock", new class_2248(S));
    public static final class_2248 DIRT = reg("dirt", new class_2248(S));
    /**
     * grass_block, farmland, lantern and sculk_sensor are plain class_2248 instances in this stub,
     * whereas Minecraft gives each its own Block subclass, so type checks against those subclasses
     * cannot match here.
     */
    public static final class_2248 field_10219 = reg("grass_block", new class_2248(S));
    public static final class_2248 field_10253 = reg("coarse_dirt", new class_2248(S));
    public static final class_2248 field_10362 = reg("farmland", new class_2248(S));
    public static final class_2248 field_10520 = reg("podzol", new class_2248(S));
    public static final class_2248 field_28681 = reg("moss_block", new class_2248(S));
    public static final class_2248 field_10479 = reg("short_grass", new class_2248(0));
    public static final class_2248 field_10214 = reg("tall_grass", new class_2248(0));
    public static final class_2248 field_10112 = reg("fern", new class_2248(0));
    public static final class_2248 field_10313 = reg("large_fern", new class_2248(0));
    public static final class_2248 POPPY = flower("poppy");
    public static final class_2248 WHEAT = reg("wheat", new class_2302());
    public static final class_2248 OAK_LEAVES = reg("oak_leaves", new class_2397());
    public static final class_2248 WATER = reg("water", new class_2248(class_4970.WATER));
    public static final class_2248 field_10034 = reg("chest", new class_2281());
    public static final class_2248 field_10414 = reg("damaged_anvil", new class_2199());
    public static final class_2248 field_28890 = reg("cobbled_deepslate_slab", new class_2248(S));
    public static final class_2248 field_37568 = reg("sculk", new class_2248(S));
    public static final class_2248 field_37570 = reg("sculk_catalyst", new class_2248(S));
    public static final class_2248 field_28108 = reg("sculk_sensor", new class_2248(S));
    public static final class_2248 field_22110 = reg("lantern", new class_2248(S));

    static {
        field_37570.blockEntity = class_7132::new;
    }

    private static class_2248 flower(String id) {
        class_2248 b = reg(id, new class_2248(0));
        b.tags.add(class_3481.field_20339.id());
        return b;
    }

    private static class_2248 reg(String id, class_2248 block) {
        return class_7923.of(class_7924.BLOCK).register(class_2960.method_60656(id), block);
    }
}
