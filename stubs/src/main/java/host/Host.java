// Stand-in for the Fabric loader's start-up and the game's command console, written for this project.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.terraformersmc.modmenu.api.ModMenuApi;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import me.shedaniel.autoconfig.gui.ConfigScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/** Loads the mod as the Fabric loader does (mixins by the class loader, then entrypoints) and runs console commands. */
public final class Host {
    private static final List<String> MOD_MENU = new ArrayList<>();
    private static boolean loaded;
    private final MinecraftServer server;
    private final class_3218 world;
    private int ticks;

    private Host(String biomeId) {
        server = new MinecraftServer(biomeId);
        world = server.getOverworld();
        ClientSide.startClient(server);
    }

    /** Loads the mod once per JVM, then makes a fresh server and world. */
    public static synchronized Host boot(String biomeId) {
        if (!(Host.class.getClassLoader() instanceof HostClassLoader)) {
            throw new IllegalStateException("start with -Djava.system.class.loader=host.HostClassLoader");
        }
        if (!loaded) {
            loaded = true;
            List<JsonObject> mods = HostMixinService.modJsons();
            for (JsonObject mod : mods) {
                for (String name : entrypoints(mod, "main")) ((ModInitializer) create(name)).onInitialize();
            }
            for (JsonObject mod : mods) {
                for (String name : entrypoints(mod, "client")) ((ClientModInitializer) create(name)).onInitializeClient();
                MOD_MENU.addAll(entrypoints(mod, "modmenu"));
            }
        }
        return new Host(biomeId);
    }

    private static List<String> entrypoints(JsonObject mod, String kind) {
        List<String> names = new ArrayList<>();
        JsonObject all = mod.getAsJsonObject("entrypoints");
        if (all != null && all.has(kind)) {
            for (JsonElement e : all.getAsJsonArray(kind)) {
                names.add(e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString());
            }
        }
        return names;
    }

    private static Object create(String name) {
        try {
            // Only a class name with a no-argument constructor works here; Fabric also takes
            // Class::field and Class::method values and language adapters.
            return Class.forName(name, true, Host.class.getClassLoader()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create entrypoint " + name, e);
        }
    }

    public class_3218 getWorld() {
        return world;
    }

    /** Runs one console command and returns what it printed. */
    public List<String> run(String line) {
        List<String> out = new ArrayList<>();
        String[] a = line.trim().split("\\s+");
        try {
            execute(a, out);
        } catch (RuntimeException e) {
            out.add("error: " + (e.getMessage() == null ? e.toString() : e.getMessage()));
        }
        if (!a[0].equals("tick")) out.addAll(world.drainLog());
        return out;
    }

    private void execute(String[] a, List<String> out) {
        switch (a[0]) {
            case "player" -> {
                class_3222 player = new class_3222(world, a[1]);
                out.add("joined " + spawn(player, a, 2));
            }
            case "summon" -> {
                class_1299<?> type = registry(class_7924.field_41266, a[1]);
                class_1297 entity = type.method_5883(world);
                if (entity == null) throw new IllegalArgumentException("cannot summon " + a[1]);
                out.add("summoned " + spawn(entity, a, 2));
            }
            case "kill" -> {
                for (class_1297 e : targets(a[1])) {
                    e.kill();
                    out.add("killed " + describe(e));
                }
            }
            case "damage" -> {
                String type = a.length > 3 ? a[3] : "minecraft:generic";
                for (class_1297 e : targets(a[1])) {
                    boolean hurt = e.method_5643(world.method_48963().ofType(type), Float.parseFloat(a[2]));
                    out.add((hurt ? "damaged " : "not damaged ") + describe(e));
                }
            }
            case "tp" -> {
                for (class_1297 e : targets(a[1])) {
                    float yaw = a.length > 6 ? Float.parseFloat(a[5]) : e.method_36454();
                    float pitch = a.length > 6 ? Float.parseFloat(a[6]) : e.method_36455();
                    e.method_5808(num(a[2]), num(a[3]), num(a[4]), yaw, pitch);
                    e.resetPosition();
                    out.add("teleported " + describe(e));
                }
            }
            case "setblock" -> {
                class_2338 pos = pos(a, 1);
                class_2248 block = registry(class_7924.field_41254, a[4]);
                world.method_8501(pos, block.method_9564());
                out.add("set " + str(pos) + " to " + world.method_8320(pos));
            }
            case "place" -> {
                class_2338 pos = pos(a, 3);
                out.add((world.placeFeature(class_2960.of(a[2]), pos) ? "placed " : "could not place ") + a[2] + " at " + str(pos));
            }
            case "forceload" -> {
                int x = (int) Math.floor(num(a[2])) >> 4, z = (int) Math.floor(num(a[3])) >> 4;
                // Removing unloads the chunk at once here; in the game it only drops the
                // force-load ticket and the chunk unloads later.
                if (a[1].equals("remove")) {
                    out.add("chunk " + x + ", " + z + " unloaded, " + world.unloadChunk(x, z) + " entities saved");
                } else {
                    world.loadChunk(x, z);
                    out.add("chunk " + x + ", " + z + " loaded");
                }
            }
            case "gamerule" -> {
                // Every value is read as a boolean, so any word but true gives false; the game
                // also has integer rules and rejects other words for boolean ones.
                world.method_8450().set(a[1], Boolean.parseBoolean(a[2]));
                out.add("gamerule " + a[1] + " = " + Boolean.parseBoolean(a[2]));
            }
            case "give" -> {
                class_1799 stack = stack(a, 2);
                String given = stack(stack);
                player(a[1]).giveItemStack(stack);
                out.add("gave " + given + " to " + a[1]);
            }
            case "item" -> {
                // Only the offhand slot is supported; the game's item replace accepts any slot.
                if (a.length < 7 || !a[4].equals("weapon.offhand")) throw new IllegalArgumentException("usage: item replace entity <player> weapon.offhand with <item> [count]");
                class_1799 stack = stack(a, 6);
                player(a[3]).setOffHandStack(stack);
                out.add("offhand of " + a[3] + " is " + stack(stack));
            }
            case "use" -> {
                class_1657 player = player(a[1]);
                class_1799 stack = player.method_6047();
                String item = stack(stack);
                // As the game: an item on cooldown is not used at all.
                int cooldown = stack.method_7960() ? 0 : player.method_7357().remaining(stack.method_7909());
                String note = cooldown > 0 ? " (cooldown, " + cooldown + " ticks left)" : "";
                boolean ready = !stack.method_7960() && cooldown == 0;
                if (a.length < 5) {
                    boolean started = ready && stack.method_7909().use(world, player, stack);
                    out.add(a[1] + (started ? " started using " : " could not use ") + item + note);
                } else {
                    class_2338 pos = pos(a, 2);
                    boolean used = ready && stack.method_7909().useOnBlock(world, player, stack, pos);
                    out.add(a[1] + (used ? " used " : " could not use ") + item + " on " + str(pos) + note);
                }
            }
            case "walk" -> {
                double dx = num(a[2]), dz = num(a[3]);
                ((class_3222) player(a[1])).setWalk(dx, dz);
                out.add(a[1] + (dx == 0 && dz == 0 ? " stopped walking" : " walks " + a[2] + ", " + a[3] + " a tick"));
            }
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++) {
                    server.tick();
                    ticks++;
                    List<String> lines = new ArrayList<>(world.drainLog());
                    lines.addAll(ClientSide.tick());
                    for (String l : lines) out.add("tick " + ticks + ": " + l);
                }
                out.add("ran " + n + " ticks (now " + ticks + ")");
            }
            case "data" -> {
                if (a[2].equals("entity")) {
                    for (class_1297 e : targets(a[3])) {
                        class_2487 nbt = new class_2487();
                        e.writeNbt(nbt);
                        out.add(describe(e) + " " + nbt);
                    }
                } else {
                    // Prints the block state even without a block entity, where the game's data
                    // get block fails on such a block.
                    class_2338 pos = pos(a, 3);
                    class_2586 be = world.method_8321(pos);
                    out.add(str(pos) + " " + world.method_8320(pos) + (be == null ? "" : " " + be.writeNbt()));
                }
            }
            case "render" -> out.addAll(ClientSide.render(world));
            case "tooltip" -> {
                class_1799 stack = new class_1799(registry(class_7924.field_41197, a[1]));
                List<class_2561> lines = new ArrayList<>();
                lines.add(stack.method_7964());
                stack.method_7909().method_7851(stack, class_1792.class_9635.field_51353, lines, class_1836.field_41070);
                for (class_2561 t : lines) out.add(t.getString());
            }
            case "creative" -> {
                var groups = class_7923.of(class_7924.field_44688);
                for (class_2960 id : groups.getIds()) {
                    class_1761 group = groups.get(id);
                    out.add(id + " \"" + group.getDisplayName().getString() + "\": " + group.entries.size() + " entries");
                    for (var entry : group.entries) out.add("  " + stack(entry.get()));
                }
            }
            case "modmenu" -> {
                if (a.length > 1 && a[1].equals("set") && a.length < 4) throw new IllegalArgumentException("usage: modmenu set <option> <value>");
                for (String name : MOD_MENU) {
                    // A new entrypoint object and a screen with a null parent are made for each
                    // command; Mod Menu creates its entrypoints once and passes the current screen
                    // as parent.
                    class_437 screen = ((ModMenuApi) create(name)).getModConfigScreenFactory().create(null);
                    if (a.length > 2 && a[1].equals("set")) {
                        ((ConfigScreen) screen).set(a[2], a[3]);
                        ((ConfigScreen) screen).save();
                        out.add("set " + a[2] + " = " + a[3] + " and saved");
                    } else {
                        out.addAll(screen.describe());
                    }
                }
            }
            default -> throw new IllegalArgumentException("unknown command " + a[0]);
        }
    }

    private String spawn(class_1297 entity, String[] a, int at) {
        entity.method_5808(num(a[at]), num(a[at + 1]), num(a[at + 2]), 0, 0);
        if (entity instanceof class_1308 mob) mob.method_5943(world, world.method_8404(mob.method_24515()), class_3730.field_16462, null);
        world.method_8649(entity);
        return describe(entity);
    }

    private List<class_1297> targets(String t) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 e : world.iterateEntities()) {
            boolean match;
            // Understands only @e[type=id], an entity number with or without # and a player name;
            // the game takes UUIDs rather than numbers and many more selector options.
            if (t.startsWith("@e[type=") && t.endsWith("]")) {
                match = typeId(e).equals(class_2960.of(t.substring(8, t.length() - 1)));
            } else if (t.matches("#?\\d+")) {
                match = e.method_5628() == Integer.parseInt(t.replace("#", ""));
            } else {
                match = e instanceof class_1657 p && p.getName().equals(t);
            }
            if (match) found.add(e);
        }
        if (found.isEmpty()) throw new IllegalArgumentException("no entity matches " + t);
        return found;
    }

    private class_1657 player(String name) {
        for (class_1297 e : targets(name)) {
            if (e instanceof class_1657 p) return p;
        }
        throw new IllegalArgumentException(name + " is not a player");
    }

    private static <T> T registry(net.minecraft.class_5321<? extends net.minecraft.class_2378<T>> key, String id) {
        T value = class_7923.of(key).get(class_2960.of(id));
        if (value == null) throw new IllegalArgumentException("unknown id " + id);
        return value;
    }

    private static class_1799 stack(String[] a, int at) {
        return new class_1799(registry(class_7924.field_41197, a[at]), a.length > at + 1 ? Integer.parseInt(a[at + 1]) : 1);
    }

    private static String stack(class_1799 stack) {
        return stack.method_7947() + " " + class_7923.of(class_7924.field_41197).getId(stack.method_7909());
    }

    private static class_2960 typeId(class_1297 e) {
        return class_7923.of(class_7924.field_41266).getId(e.method_5864());
    }

    private static String describe(class_1297 e) {
        String s = "#" + e.method_5628() + " " + typeId(e) + String.format(Locale.ROOT, " at %.2f, %.2f, %.2f", e.method_23317(), e.method_23318(), e.method_23321());
        return e instanceof class_1309 living ? s + String.format(Locale.ROOT, ", health %.1f", living.method_6032()) : s;
    }

    /**
     * Plain numbers only; the game's commands also take ~ relative and ^ local coordinates.
     */
    private static double num(String s) {
        return Double.parseDouble(s);
    }

    private static class_2338 pos(String[] a, int at) {
        return new class_2338((int) Math.floor(num(a[at])), (int) Math.floor(num(a[at + 1])), (int) Math.floor(num(a[at + 2])));
    }

    private static String str(class_2338 pos) {
        return pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260();
    }
}
