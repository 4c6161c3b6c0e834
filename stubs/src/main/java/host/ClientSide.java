// Stand-in for the Minecraft client's renderer and particle managers (EntityRenderDispatcher, ParticleManager) and boss bar HUD (BossBarHud), written for this project.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1921;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4002;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_897;
import net.minecraft.class_916;
import net.minecraft.server.MinecraftServer;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class ClientSide {
    private static final Map<Supplier<? extends class_1299<?>>, class_5617<?>> RENDERER_FACTORIES = new LinkedHashMap<>();
    private static final Map<class_2396<?>, Function<class_4002, class_707<?>>> PARTICLE_FACTORIES = new LinkedHashMap<>();
    private static final Map<class_2396<?>, class_707<?>> providers = new LinkedHashMap<>();
    private static final Map<class_1299<?>, class_897<?>> renderers = new LinkedHashMap<>();
    private static final List<Live> particles = new ArrayList<>();
    private static final Map<String, Integer> created = new TreeMap<>();
    private static final Map<String, Integer> lastAlive = new TreeMap<>();
    private static final Set<String> unsupported = new HashSet<>();
    private static final List<String> notes = new ArrayList<>();
    private static final Set<class_3213> bossBars = new LinkedHashSet<>();
    private static MinecraftServer server;
    private static class_638 clientWorld;

    private record Live(String type, class_703 particle) {}

    public static void registerRenderer(Supplier<? extends class_1299<?>> type, class_5617<?> factory) {
        RENDERER_FACTORIES.put(type, factory);
    }

    public static void registerParticleFactory(class_2396<?> type, Function<class_4002, class_707<?>> factory) {
        PARTICLE_FACTORIES.put(type, factory);
        providers.remove(type);
    }

    public static void startClient(MinecraftServer server) {
        ClientSide.server = server;
        clientWorld = new class_638();
        server.clientWorld = clientWorld;
        particles.clear();
        created.clear();
        lastAlive.clear();
        unsupported.clear();
        notes.clear();
        bossBars.clear();
        renderers.clear();
        class_5617.class_5618 context = new class_5617.class_5618();
        // Only the minecraft:item entity type gets a built-in renderer; the game's dispatcher has
        // one for every vanilla entity type.
        class_1299<?> item = class_7923.of(class_7924.field_41266).get(class_2960.of("minecraft:item"));
        if (item != null) renderers.put(item, new class_916(context));
        RENDERER_FACTORIES.forEach((type, factory) -> renderers.put(type.get(), factory.create(context)));
    }

    public static void showBossBar(class_3213 bar) {
        if (clientWorld != null) bossBars.add(bar);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void addParticle(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        if (clientWorld == null) return;
        class_2396<?> type = effect.method_10295();
        String id = particleId(type);
        // Providers are made lazily on a type's first particle and then cached, where the game
        // makes them when its particle engine is set up.
        class_707 provider = providers.computeIfAbsent(type, t -> {
            Function<class_4002, class_707<?>> factory = PARTICLE_FACTORIES.get(t);
            return factory == null ? null : factory.apply(sprites(id));
        });
        if (provider == null) {
            if (unsupported.add(id)) notes.add("client particle " + id + ": no factory (vanilla particle not stood in)");
            return;
        }
        class_703 particle = provider.method_3090(effect, clientWorld, x, y, z, vx, vy, vz);
        if (particle != null) particles.add(new Live(id, particle));
        created.merge(id, 1, Integer::sum);
    }

    // Ticks every particle, then builds one frame of their geometry facing the camera.
    public static List<String> tick() {
        Map<String, Recorder.Layer> drawn = new TreeMap<>();
        class_4184 camera = camera();
        for (Iterator<Live> it = particles.iterator(); it.hasNext(); ) {
            Live live = it.next();
            live.particle.method_3070();
            if (!live.particle.isAlive()) {
                it.remove();
                continue;
            }
            Recorder.Layer layer = drawn.computeIfAbsent(live.type, k -> new Recorder.Layer());
            layer.alive++;
            // The partial tick is fixed at 1, where the game passes the fraction of a tick elapsed
            // at that frame.
            live.particle.method_3074(layer, camera, 1.0f);
        }
        List<String> out = new ArrayList<>(notes);
        TreeMap<String, Integer> types = new TreeMap<>(created);
        drawn.keySet().forEach(k -> types.putIfAbsent(k, 0));
        lastAlive.keySet().forEach(k -> types.putIfAbsent(k, 0));
        types.forEach((id, n) -> {
            Recorder.Layer layer = drawn.get(id);
            int alive = layer == null ? 0 : layer.alive;
            // Only ticks where particles of this type appeared or expired.
            if (n == 0 && Integer.valueOf(alive).equals(lastAlive.get(id))) return;
            out.add("client particles: " + id + " x" + n + " created, " + alive + " alive"
                    + (layer == null ? "" : ", " + layer.vertices + " vertices, color " + layer.argb()));
        });
        lastAlive.clear();
        drawn.forEach((id, layer) -> lastAlive.put(id, layer.alive));
        notes.clear();
        created.clear();
        return out;
    }

    @SuppressWarnings("unchecked")
    public static List<String> render(class_3218 world) {
        List<String> out = new ArrayList<>();
        // Every entity in the world is drawn, without the game's frustum and distance culling.
        for (class_1297 entity : world.iterateEntities()) {
            StringBuilder line = new StringBuilder("#" + entity.method_5628() + " " + class_7923.of(class_7924.field_41266).getId(entity.method_5864()));
            class_897<class_1297> renderer = (class_897<class_1297>) renderers.get(entity.method_5864());
            if (renderer == null) {
                out.add(line + " no renderer (vanilla model not stood in)");
                continue;
            }
            Recorder recorder = new Recorder();
            line.append(' ').append(renderer.getClass().getSimpleName());
            // A renderer that throws only fails its own output line here; the game turns a render
            // exception into a crash.
            try {
                renderer.method_3936(entity, entity.method_36454(), 1.0f, new class_4587(), recorder, 15728880);
            } catch (RuntimeException e) {
                out.add(line + " failed: " + e);
                continue;
            }
            class_2960 texture = renderer.getTexture(entity);
            boolean used = recorder.layers.keySet().stream().anyMatch(l -> l.texture().equals(texture));
            line.append(" tex=").append(texture).append(used && !hasAsset(texture) ? "(missing)" : "").append(" shadow=").append(renderer.getShadowRadius());
            if (recorder.layers.isEmpty()) line.append(" nothing drawn");
            recorder.layers.forEach((layer, buf) -> line.append(" | layer=").append(layer.name())
                    .append(layer.texture().equals(texture) ? "" : " tex=" + layer.texture() + (hasAsset(layer.texture()) ? "" : "(missing)"))
                    .append(" color=").append(buf.argb()).append(" vertices=").append(buf.vertices));
            if (renderer instanceof GeoEntityRenderer<?> geo) line.append(" | clips=").append(geo.getLastClips());
            out.add(line.toString());
        }
        // A bar whose last player left is gone from every client's screen.
        bossBars.removeIf(bar -> bar.method_14092().isEmpty());
        for (class_3213 bar : bossBars) out.add(bar.toString());
        return out;
    }

    public static JsonObject readAsset(class_2960 id) {
        try (InputStream in = asset(id)) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static boolean hasAsset(class_2960 id) {
        return ClientSide.class.getClassLoader().getResource("assets/" + id.getNamespace() + "/" + id.getPath()) != null;
    }

    private static InputStream asset(class_2960 id) {
        return ClientSide.class.getClassLoader().getResourceAsStream("assets/" + id.getNamespace() + "/" + id.getPath());
    }

    private static String particleId(class_2396<?> type) {
        class_2960 id = class_7923.of(class_7924.field_41210).getId(type);
        return id == null ? "unregistered" : id.toString();
    }

    // Sprites from assets/<ns>/particles/<name>.json, laid side by side on one atlas strip.
    private static class_4002 sprites(String particleId) {
        class_2960 id = class_2960.of(particleId);
        JsonObject json = readAsset(class_2960.of(id.getNamespace() + ":particles/" + id.getPath() + ".json"));
        List<class_2960> textures = new ArrayList<>();
        if (json != null) for (JsonElement e : json.getAsJsonArray("textures")) textures.add(class_2960.of(e.getAsString()));
        if (textures.isEmpty()) textures.add(class_2960.of("minecraft:missingno"));
        int n = textures.size();
        return (age, maxAge) -> {
            // A maxAge of zero or less picks the first sprite and an age past maxAge the last; the
            // game's sprite set does the same division with neither check.
            int i = maxAge <= 0 ? 0 : Math.min(n - 1, age * (n - 1) / maxAge);
            return new class_4002.Sprite(textures.get(i), (float) i / n, (float) (i + 1) / n, 0, 1);
        };
    }

    private static class_4184 camera() {
        // The camera is the first overworld player's eye view, or the origin with no player; the
        // game follows its own camera entity, which may be in third person.
        List<class_3222> players = server == null ? List.of() : server.getOverworld().getPlayers();
        if (players.isEmpty()) return new class_4184(new class_243(0, 0, 0), 0, 0);
        class_3222 p = players.get(0);
        return new class_4184(p.method_33571(), p.method_36454(), p.method_36455());
    }

    // Records what is drawn, per render layer: vertex count and the last vertex colour.
    static final class Recorder implements class_4597 {
        final Map<class_1921, Layer> layers = new LinkedHashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            return layers.computeIfAbsent(layer, k -> new Layer());
        }

        static final class Layer implements class_4588 {
            int vertices, alive;
            float r, g, b, a;

            @Override
            public class_4588 method_22912(float x, float y, float z) {
                vertices++;
                return this;
            }

            @Override
            public class_4588 method_22915(float red, float green, float blue, float alpha) {
                r = red;
                g = green;
                b = blue;
                a = alpha;
                return this;
            }

            String argb() {
                return String.format("%02x%02x%02x%02x", c(a), c(r), c(g), c(b));
            }

            private static int c(float v) {
                return Math.round(Math.max(0, Math.min(1, v)) * 255);
            }
        }
    }
}
