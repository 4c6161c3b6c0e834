// Stand-in for Minecraft's ReloadableRegistries (class_9383): the loot table lookup, written for this project.
package net.minecraft;

import com.google.gson.JsonElement;
import java.util.HashMap;
import java.util.Map;

public final class class_9383 {

    public static class class_9385 {
        private final Map<class_5321<class_52>, class_52> lootTables = new HashMap<>();

        public class_52 method_58295(class_5321<class_52> key) {
            return lootTables.computeIfAbsent(key, k -> {
                JsonElement json = class_6796.resource(k.getValue(), "loot_table");
                return json == null || !json.getAsJsonObject().has("pools") ? class_52.EMPTY : new class_52(json.getAsJsonObject().getAsJsonArray("pools"));
            });
        }
    }
}
