// Stand-in for GeckoLib's GeoModel (GeoModel), written for this project.
package software.bernie.geckolib.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import host.ClientSide;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.class_2960;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

public abstract class GeoModel<T extends GeoAnimatable> {
    private static final Map<class_2960, BakedGeoModel> MODELS = new HashMap<>();
    private static final Map<class_2960, Map<String, Clip>> ANIMATIONS = new HashMap<>();
    private BakedGeoModel current;

    record Clip(double lengthTicks, Set<String> bones) {}

    public abstract class_2960 getModelResource(T animatable);

    public abstract class_2960 getTextureResource(T animatable);

    public abstract class_2960 getAnimationResource(T animatable);

    public boolean crashIfBoneMissing() {
        return false;
    }

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }

    public Optional<GeoBone> getBone(String name) {
        return current == null ? Optional.empty() : current.getBone(name);
    }

    public BakedGeoModel getBakedModel(class_2960 location) {
        // Bakes the model on first request; GeckoLib only looks up models baked at resource
        // reload.
        return MODELS.computeIfAbsent(location, GeoModel::bake);
    }

    // Runs every controller for one frame, then the model's own bone tweaks; returns "controller:clip" per controller.
    public List<String> handleAnimations(T animatable, long instanceId, AnimationState<T> state) {
        current = getBakedModel(getModelResource(animatable));
        current.bones().forEach(GeoBone::reset);
        Map<String, Clip> clips = ANIMATIONS.computeIfAbsent(getAnimationResource(animatable), GeoModel::loadAnimations);
        double tick = animatable.getTick(animatable) + state.getPartialTick();
        List<String> played = new ArrayList<>();
        @SuppressWarnings("unchecked")
        AnimatableManager<T> manager = (AnimatableManager<T>) animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            // Controllers only pick clip names; no keyframe reaches any bone, unlike GeckoLib,
            // which sets bone values from keyframes here.
            String clip = controller.process(state, tick, c -> clips.containsKey(c) ? clips.get(c).lengthTicks : 0);
            if (clip != null && !clips.containsKey(clip)) clip += "(missing)";
            else if (clip != null) {
                for (String bone : clips.get(clip).bones) {
                    if (current.getBone(bone).isEmpty() && crashIfBoneMissing())
                        throw new IllegalStateException("bone " + bone + " of " + clip + " missing from " + getModelResource(animatable));
                }
            }
            played.add(controller.getName() + ":" + (clip == null ? "stopped" : clip));
        }
        setCustomAnimations(animatable, instanceId, state);
        return played;
    }

    private static BakedGeoModel bake(class_2960 location) {
        JsonObject root = ClientSide.readAsset(location);
        if (root == null) throw new IllegalStateException("model not found: " + location);
        JsonObject geometry = root.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
        Map<String, GeoBone> byName = new LinkedHashMap<>();
        JsonArray bones = geometry.has("bones") ? geometry.getAsJsonArray("bones") : new JsonArray();
        // Parents may be listed after their children, so keep passing until every bone is placed.
        while (byName.size() < bones.size()) {
            int before = byName.size();
            for (JsonElement e : bones) {
                JsonObject b = e.getAsJsonObject();
                String name = b.get("name").getAsString();
                String parent = b.has("parent") ? b.get("parent").getAsString() : null;
                if (byName.containsKey(name) || parent != null && !byName.containsKey(parent)) continue;
                List<float[]> cubes = new ArrayList<>();
                if (b.has("cubes")) for (JsonElement c : b.getAsJsonArray("cubes")) {
                    JsonObject cube = c.getAsJsonObject();
                    float[] o = floats(cube, "origin"), s = floats(cube, "size");
                    float inflate = cube.has("inflate") ? cube.get("inflate").getAsFloat() : 0;
                    cubes.add(new float[] {o[0], o[1], o[2], s[0], s[1], s[2], inflate});
                }
                float[] rot = floats(b, "rotation");
                for (int i = 0; i < 3; i++) rot[i] = (float) Math.toRadians(rot[i]);
                byName.put(name, new GeoBone(name, parent == null ? null : byName.get(parent), floats(b, "pivot"), rot, cubes));
            }
            if (byName.size() == before) throw new IllegalStateException("bone with unknown parent in " + location);
        }
        return new BakedGeoModel(List.copyOf(byName.values()));
    }

    private static float[] floats(JsonObject o, String key) {
        float[] out = new float[3];
        if (o.has(key)) for (int i = 0; i < 3; i++) out[i] = o.getAsJsonArray(key).get(i).getAsFloat();
        return out;
    }

    private static Map<String, Clip> loadAnimations(class_2960 location) {
        JsonObject root = ClientSide.readAsset(location);
        if (root == null) throw new IllegalStateException("animations not found: " + location);
        Map<String, Clip> clips = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("animations").entrySet()) {
            JsonObject anim = e.getValue().getAsJsonObject();
            JsonObject bones = anim.has("bones") ? anim.getAsJsonObject("bones") : new JsonObject();
            double seconds = anim.has("animation_length") ? anim.get("animation_length").getAsDouble() : lastKeyframe(bones);
            clips.put(e.getKey(), new Clip(seconds * 20, new HashSet<>(bones.keySet())));
        }
        return clips;
    }

    // Without an explicit length, a clip lasts until its last keyframe time.
    private static double lastKeyframe(JsonElement element) {
        double max = 0;
        if (element.isJsonObject()) for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
            try {
                max = Math.max(max, Double.parseDouble(e.getKey()));
            } catch (NumberFormatException ignored) {
            }
            max = Math.max(max, lastKeyframe(e.getValue()));
        }
        return max;
    }
}
