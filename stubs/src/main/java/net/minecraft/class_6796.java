// Stand-in for Minecraft's PlacedFeature (class_6796): read from data/<ns>/worldgen/placed_feature, written for this project.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class class_6796 {
    private final JsonObject json;

    private class_6796(JsonObject json) {
        this.json = json;
    }

    public static class_6796 load(class_2960 id) {
        JsonElement e = resource(id, "worldgen/placed_feature");
        return e == null ? null : new class_6796(e.getAsJsonObject());
    }

    static JsonElement resource(class_2960 id, String dir) {
        String path = "data/" + id.getNamespace() + "/" + dir + "/" + id.getPath() + ".json";
        try (InputStream in = class_6796.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (Exception ex) {
            throw new IllegalStateException("Bad data file " + path, ex);
        }
    }

    static int intValue(JsonElement e, class_5819 random) {
        if (e.isJsonPrimitive()) return e.getAsInt();
        JsonObject o = e.getAsJsonObject();
        JsonObject v = o.has("value") ? o.getAsJsonObject("value") : o;
        // Any provider object is read as uniform; Minecraft's biased_to_bottom, clamped and
        // weighted_list providers pick values differently.
        int min = (int) Math.floor(v.get(v.has("min_inclusive") ? "min_inclusive" : "min").getAsDouble());
        int max = (int) Math.floor(v.get(v.has("max_inclusive") ? "max_inclusive" : "max").getAsDouble());
        return random.nextBetween(min, max);
    }

    // Runs the placement modifiers from origin, then the configured feature at each position left.
    public boolean generate(class_3218 world, class_5819 random, class_2338 origin, class_5321<class_6796> key) {
        List<class_2338> positions = List.of(origin);
        for (JsonElement el : json.getAsJsonArray("placement")) {
            JsonObject m = el.getAsJsonObject();
            String type = class_2960.of(m.get("type").getAsString()).getPath();
            List<class_2338> next = new ArrayList<>();
            for (class_2338 p : positions) {
                switch (type) {
                    case "count" -> next.addAll(Collections.nCopies(intValue(m.get("count"), random), p));
                    case "rarity_filter" -> {
                        if (random.method_43057() < 1.0F / m.get("chance").getAsInt()) next.add(p);
                    }
                    case "in_square" -> next.add(p.method_10069(random.method_43048(16), 0, random.method_43048(16)));
                    case "heightmap" -> {
                        int y = world.method_8624(class_2902.class_2903.byName(m.get("heightmap").getAsString()), p.method_10263(), p.method_10260());
                        if (y > world.method_31607()) next.add(new class_2338(p.method_10263(), y, p.method_10260()));
                    }
                    case "biome" -> {
                        // The check ignores the position, and a null key passes; Minecraft checks
                        // the biome at each position and throws when no placed feature is given.
                        if (key == null || world.hasPlacedFeature(key)) next.add(p);
                    }
                    // Any other modifier type throws here; Minecraft supports more, such as
                    // count_on_every_layer and environment_scan.
                    default -> throw new IllegalStateException("Unsupported placement " + type);
                }
            }
            positions = next;
        }
        boolean placed = false;
        for (class_2338 p : positions) placed |= world.placeConfigured(json.get("feature"), p, random);
        return placed;
    }
}
