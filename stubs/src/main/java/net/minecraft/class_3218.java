// Stand-in for Minecraft's ServerWorld (class_3218): ticking, tracking, particles, chunk generation, catalysts, written for this project.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import dev.architectury.event.events.common.TickEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5281 {
    private final MinecraftServer server;
    private final class_1959 biome;
    private final long seed;
    private final class_2802 chunkManager = new class_2802();
    private final Set<Long> generated = new HashSet<>();
    private final Map<class_1297, Set<class_3222>> trackers = new HashMap<>();
    private final Map<Long, List<class_2487>> unloadedEntities = new HashMap<>();

    public class_3218(MinecraftServer server, class_1959 biome, long seed) {
        super(false);
        this.server = server;
        this.biome = biome;
        this.seed = seed;
        // The world random starts from the world seed here; the game's world random is not seeded
        // from it.
        random.setSeed(seed);
    }

    public MinecraftServer method_8503() {
        return server;
    }

    @Override
    public class_3218 method_8410() {
        return this;
    }

    public class_2802 method_14178() {
        return chunkManager;
    }

    public class_1297 method_14190(UUID uuid) {
        for (class_1297 e : entities.values()) if (e.method_5667().equals(uuid)) return e;
        return null;
    }

    public void tick() {
        for (class_1297 e : List.copyOf(entities.values())) {
            if (e.method_31481()) continue;
            e.resetPosition();
            e.method_5773();
        }
        for (Iterator<class_1297> it = entities.values().iterator(); it.hasNext(); ) {
            class_1297 e = it.next();
            if (!e.method_31481()) continue;
            it.remove();
            log("removed " + e);
            untrack(e);
        }
        List<class_3222> players = getPlayers();
        for (class_1297 e : List.copyOf(entities.values())) {
            Set<class_3222> watching = trackers.computeIfAbsent(e, k -> new HashSet<>());
            for (class_3222 p : players) {
                // As vanilla: horizontal distance within the type's range, capped by the view distance (10 chunks).
                double range = Math.min(e.method_5864().getMaxTrackDistance() * 16, 160);
                double dx = p.method_23317() - e.method_23317(), dz = p.method_23321() - e.method_23321();
                boolean near = p != e && dx * dx + dz * dz <= range * range;
                if (near && watching.add(p)) e.method_5837(p);
                else if (!near && watching.remove(p)) e.method_5742(p);
            }
            for (class_3222 p : List.copyOf(watching)) {
                if (!players.contains(p) && watching.remove(p)) e.method_5742(p);
            }
        }
        TickEvent.SERVER_LEVEL_POST.invoker().tick(this);
    }

    // Called by LivingEntity on death: every sculk catalyst within 8 blocks blooms.
    public void onLivingDeath(class_1309 dead) {
        class_243 at = dead.method_19538();
        for (class_2586 be : List.copyOf(blockEntities.values())) {
            // Here each catalyst in range just blooms; the game's catalyst also spreads sculk
            // charge from the dead entity's experience.
            if (be instanceof class_7132 catalyst && class_243.method_24953(be.pos).method_1025(at) <= 64 && blockEntities.get(be.pos) == be)
                catalyst.getEventListener().method_51360(this, be.pos, method_8320(be.pos), random);
        }
    }

    public <T extends class_2394> int method_14199(T effect, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        logParticles(effect, count);
        class_2394 sent = roundTrip(effect);
        if (server.clientWorld == null) return 0;
        if (count == 0) {
            host.ClientSide.addParticle(sent, x, y, z, dx * speed, dy * speed, dz * speed);
        } else {
            for (int i = 0; i < count; i++) {
                host.ClientSide.addParticle(sent, x + random.nextGaussian() * dx, y + random.nextGaussian() * dy, z + random.nextGaussian() * dz,
                        random.nextGaussian() * speed, random.nextGaussian() * speed, random.nextGaussian() * speed);
            }
        }
        // Gives one whenever a client world exists; the game returns how many players the packet
        // reached.
        return 1;
    }

    @Override
    public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        // The game's server world draws nothing on this call; here the particle also reaches the
        // client.
        super.method_8406(effect, x, y, z, vx, vy, vz);
        class_2394 sent = roundTrip(effect);
        if (server.clientWorld != null) host.ClientSide.addParticle(sent, x, y, z, vx, vy, vz);
    }

    // Encodes the effect with its type's stream codec and decodes it again, as the network would.
    @SuppressWarnings("unchecked")
    private static class_2394 roundTrip(class_2394 effect) {
        class_9139<class_9129, class_2394> codec = (class_9139<class_9129, class_2394>) effect.method_10295().method_56179();
        class_9129 buf = new class_9129();
        codec.encode(buf, effect);
        return codec.decode(buf);
    }

    // Generates the chunk once (running its biome's placed features step by step) and loads it.
    public void loadChunk(int chunkX, int chunkZ) {
        long key = class_1923.toLong(chunkX, chunkZ);
        if (generated.add(key)) {
            for (class_2893.class_2895 step : class_2893.class_2895.values()) {
                int index = 0;
                for (class_5321<class_6796> placed : biome.getFeatures(step)) {
                    class_6796 feature = class_6796.load(placed.getValue());
                    // The game builds the population seed differently, from two random longs drawn
                    // from the world seed, then adds the feature index and 10000 per step.
                    long s = seed ^ (chunkX * 341873128712L + chunkZ * 132897987541L) + step.ordinal() * 10000L + index++;
                    if (feature != null) feature.generate(this, class_5819.create(s), new class_2338(chunkX * 16, 0, chunkZ * 16), placed);
                }
            }
        }
        markLoaded(chunkX, chunkZ);
        // As the game loads a chunk's entities: each through its type's create and its own read.
        List<class_2487> saved = unloadedEntities.remove(key);
        if (saved == null) return;
        for (class_2487 nbt : saved) {
            class_1299<?> type = class_7923.of(class_7924.field_41266).get(class_2960.of(nbt.getString("id")));
            class_1297 entity = type == null ? null : type.method_5883(this);
            if (entity == null) continue;
            entity.readNbt(nbt);
            method_8649(entity);
        }
    }

    // Unloads the chunk: each non-player entity in it is saved through its NBT and leaves the world.
    public int unloadChunk(int chunkX, int chunkZ) {
        long key = class_1923.toLong(chunkX, chunkZ);
        chunkManager.loaded.remove(key);
        List<class_2487> saved = unloadedEntities.computeIfAbsent(key, k -> new ArrayList<>());
        int count = 0;
        for (class_1297 e : List.copyOf(entities.values())) {
            if (e instanceof class_1657 || e.method_31481() || new class_1923(e.method_24515()).method_8324() != key) continue;
            saved.add(e.writeNbt(new class_2487()));
            count++;
            e.method_31472();
            entities.remove(e.method_5628());
            log("unloaded " + e);
            untrack(e);
        }
        return count;
    }

    // An entity that left the world stops being tracked by the players who watched it.
    private void untrack(class_1297 e) {
        Set<class_3222> watching = trackers.remove(e);
        if (watching != null) for (class_3222 p : watching) e.method_5742(p);
    }

    // A loaded chunk keeps its neighbours loaded too, so features spilling over the edge count.
    private void markLoaded(int chunkX, int chunkZ) {
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) chunkManager.loaded.add(class_1923.toLong(chunkX + dx, chunkZ + dz));
    }

    boolean hasPlacedFeature(class_5321<class_6796> key) {
        for (class_2893.class_2895 step : class_2893.class_2895.values()) if (biome.getFeatures(step).contains(key)) return true;
        return false;
    }

    // Runs a configured feature (or a registered feature with an empty config) at pos.
    public boolean placeFeature(class_2960 id, class_2338 pos) {
        markLoaded(pos.method_10263() >> 4, pos.method_10260() >> 4);
        return placeConfigured(new JsonPrimitive(id.toString()), pos, random);
    }

    boolean placeConfigured(JsonElement feature, class_2338 pos, class_5819 random) {
        JsonObject cf;
        if (feature.isJsonPrimitive()) {
            class_2960 id = class_2960.of(feature.getAsString());
            JsonElement json = class_6796.resource(id, "worldgen/configured_feature");
            cf = json != null ? json.getAsJsonObject() : new JsonObject();
            if (json == null) cf.addProperty("type", id.toString());
        } else {
            cf = feature.getAsJsonObject();
        }
        class_3031<?> f = class_7923.of(class_7924.field_41267).get(class_2960.of(cf.get("type").getAsString()));
        if (f == null) return false;
        Object config = cf.has("config") ? new Gson().fromJson(cf.get("config"), Object.class) : Map.of();
        return f.generate(this, random, pos, config);
    }
}
