// Stand-in for Minecraft's World (class_1937): blocks over a superflat ground, entities, log, written for this project.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class class_1937 implements class_1936 {
    public static final class_5321<class_1937> OVERWORLD = class_5321.method_29179(class_7924.WORLD, class_2960.method_60656("overworld"));
    public final boolean field_9236;
    /**
     * Seeded with 0, so every world repeats the same random sequence, unlike Minecraft's randomly
     * seeded world random.
     */
    protected final class_5819 random = class_5819.create(0);
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<Long, Integer> columnTops = new HashMap<>();
    protected final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    protected final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    private final List<String> log = new ArrayList<>();
    private final Map<String, Integer> particles = new LinkedHashMap<>();
    private final class_1928 gameRules = new class_1928();
    private class_8109 damageSources;
    private int nextEntityId;

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public synchronized void log(String line) {
        log.add(line);
    }

    // Particles are summed per type until the log is drained.
    public synchronized void logParticles(class_2394 effect, int count) {
        particles.merge("particle " + effect.method_10295(), Math.max(count, 1), Integer::sum);
    }

    public synchronized List<String> drainLog() {
        List<String> out = new ArrayList<>(log);
        particles.forEach((type, n) -> out.add(type + " x" + n));
        log.clear();
        particles.clear();
        return out;
    }

    /**
     * Fixed for every world here, while Minecraft takes the bottom and height from the dimension
     * type.
     */
    public int method_31607() {
        return -64;
    }

    public int method_31600() {
        return 320;
    }

    /**
     * Always the overworld here, unlike Minecraft, where each world has its own key.
     */
    public class_5321<class_1937> method_27983() {
        return OVERWORLD;
    }

    // Blocks.
    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 s = blocks.get(pos);
        if (s != null) return s;
        int y = pos.method_10264();
        class_2248 b = y == -64 ? class_2246.field_9987 : y == -63 || y == -62 ? class_2246.DIRT : y == -61 ? class_2246.field_10219 : class_2246.field_10124;
        return b.method_9564();
    }

    @Override
    public class_3610 method_8316(class_2338 pos) {
        return method_8320(pos).getFluidState();
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        int x = pos.method_10263(), y = pos.method_10264(), z = pos.method_10260();
        if (y < method_31607() || y >= method_31600()) return false;
        class_2338 p = new class_2338(x, y, z);
        class_2680 old = method_8320(p);
        if (old == state) return false;
        blocks.put(p, state);
        if (old.method_26204() != state.method_26204()) {
            blockEntities.remove(p);
            class_2586 be = state.method_26204().createBlockEntity(p, state);
            if (be != null) blockEntities.put(p, be);
        } else if (blockEntities.get(p) != null) {
            blockEntities.get(p).state = state;
        }
        if (!state.method_26215()) columnTops.merge(class_1923.toLong(x, z), y, Math::max);
        log("block " + x + " " + y + " " + z + " " + state);
        return true;
    }

    /**
     * Ignores move, while Minecraft adds a moved-by-piston flag when it is true.
     */
    public boolean method_8650(class_2338 pos, boolean move) {
        boolean water = !method_8316(pos).method_15769();
        return method_8501(pos, (water ? class_2246.WATER : class_2246.field_10124).method_9564());
    }

    public int method_8624(class_2902.class_2903 type, int x, int z) {
        int top = Math.max(-61, columnTops.getOrDefault(class_1923.toLong(x, z), -64));
        class_2338.class_2339 p = new class_2338.class_2339();
        for (int y = top; y >= method_31607(); y--) if (type.blocks.test(method_8320(p.method_10103(x, y, z)))) return y + 1;
        return method_31607();
    }

    // Entities.
    public boolean method_8649(class_1297 entity) {
        if (entities.get(entity.method_5628()) == entity) return false;
        entity.setId(++nextEntityId);
        entity.setWorld(this);
        entities.put(entity.method_5628(), entity);
        log("added " + entity);
        return true;
    }

    public class_1297 method_8469(int id) {
        return entities.get(id);
    }

    public Iterable<class_1297> iterateEntities() {
        return List.copyOf(entities.values());
    }

    public List<class_3222> getPlayers() {
        List<class_3222> out = new ArrayList<>();
        for (class_1297 e : entities.values()) if (e instanceof class_3222 p && !p.method_31481()) out.add(p);
        return out;
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        return method_8390(class_1297.class, box, e -> e != except && (predicate == null || predicate.test(e)));
    }

    @Override
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : entities.values())
            if (type.isInstance(e) && !e.method_31481() && e.method_5829().intersects(box) && (predicate == null || predicate.test(type.cast(e))))
                out.add(type.cast(e));
        return out;
    }

    // Sounds, particles, and the rest of WorldAccess.
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        log("sound " + sound.getId());
    }

    public void method_60511(class_1657 except, double x, double y, double z, class_6880<class_3414> sound, class_3419 category, float volume, float pitch) {
        log("sound " + sound.comp_349().getId());
    }

    public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        logParticles(effect, 1);
    }

    public class_5819 method_8409() {
        return random;
    }

    /**
     * Builds a local difficulty without reading the position, world time or difficulty setting,
     * unlike Minecraft.
     */
    public class_1266 method_8404(class_2338 pos) {
        return new class_1266();
    }

    public class_8109 method_48963() {
        if (damageSources == null) damageSources = new class_8109();
        return damageSources;
    }

    public class_1928 method_8450() {
        return gameRules;
    }
}
