// Stand-in for Minecraft's Biome (class_1959): id, tags, features per step, written for this project.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class class_1959 {
    public static final List<class_1959> ALL = List.of(new class_1959("plains"), new class_1959("desert"),
            new class_1959("forest"), new class_1959("ocean", "is_ocean"), new class_1959("deep_ocean", "is_ocean"),
            new class_1959("nether_wastes", "is_nether"), new class_1959("the_end", "is_end"));
    private final class_2960 id;
    private final Set<class_2960> tags;
    private final Map<class_2893.class_2895, List<class_5321<class_6796>>> features = new EnumMap<>(class_2893.class_2895.class);

    private class_1959(String id, String... tags) {
        this.id = class_2960.method_60656(id);
        this.tags = Set.of(java.util.Arrays.stream(tags).map(class_2960::method_60656).toArray(class_2960[]::new));
    }

    /**
     * Looks up only the seven biomes in ALL and throws for any other id, and keeps tags and
     * features on the biome itself, whereas Minecraft resolves biomes through its dynamic
     * registry.
     */
    public static class_1959 byId(String id) {
        for (class_1959 b : ALL) if (b.id.equals(class_2960.of(id))) return b;
        throw new IllegalArgumentException("Unknown biome " + id);
    }

    public class_2960 id() {
        return id;
    }

    public boolean hasTag(class_6862<class_1959> tag) {
        return tags.contains(tag.id());
    }

    public void addFeature(class_2893.class_2895 step, class_5321<class_6796> key) {
        List<class_5321<class_6796>> l = features.computeIfAbsent(step, s -> new ArrayList<>());
        if (!l.contains(key)) l.add(key);
    }

    public List<class_5321<class_6796>> getFeatures(class_2893.class_2895 step) {
        return features.getOrDefault(step, List.of());
    }
}
