// Stand-in for Minecraft's LootTable (class_52): pools, weighted item entries, set_count, written for this project.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.function.Consumer;

public class class_52 {
    public static final class_52 EMPTY = new class_52(new JsonArray());
    private final JsonArray pools;

    public class_52(JsonArray pools) {
        this.pools = pools;
    }

    public void method_51882(class_8567 params, Consumer<class_1799> out) {
        class_5819 random = params.getWorld().method_8409();
        // Pool conditions, bonus_rolls and entry quality are ignored here, unlike Minecraft.
        for (JsonElement pe : pools) {
            JsonObject pool = pe.getAsJsonObject();
            JsonArray entries = pool.getAsJsonArray("entries");
            int total = 0;
            for (JsonElement e : entries) total += weight(e);
            int rolls = class_6796.intValue(pool.get("rolls"), random);
            for (int r = 0; r < rolls && total > 0; r++) {
                int pick = random.method_43048(total);
                for (JsonElement e : entries) {
                    if ((pick -= weight(e)) >= 0) continue;
                    drop(e.getAsJsonObject(), random, out);
                    break;
                }
            }
        }
    }

    private static int weight(JsonElement e) {
        JsonObject o = e.getAsJsonObject();
        return o.has("weight") ? o.get("weight").getAsInt() : 1;
    }

    private static void drop(JsonObject entry, class_5819 random, Consumer<class_1799> out) {
        // Non-item entries such as loot_table or tag drop nothing here, unlike Minecraft.
        if (!class_2960.of(entry.get("type").getAsString()).getPath().equals("item")) return;
        int count = 1;
        // Only set_count applies; Minecraft also runs every other loot function listed.
        if (entry.has("functions")) for (JsonElement f : entry.getAsJsonArray("functions")) {
            JsonObject fo = f.getAsJsonObject();
            if (class_2960.of(fo.get("function").getAsString()).getPath().equals("set_count")) count = class_6796.intValue(fo.get("count"), random);
        }
        class_2960 id = class_2960.of(entry.get("name").getAsString());
        class_2378<class_1792> items = class_7923.of(class_7924.field_41197);
        class_1792 item = items.get(id);
        // A vanilla item the stand-in does not define is made plain on first use.
        if (item == null && id.getNamespace().equals("minecraft")) item = items.register(id, new class_1792(new class_1792.class_1793()));
        if (item != null && count > 0) out.accept(new class_1799(item, count));
    }
}
