// Stand-in for Minecraft's EntityType (class_1299), written for this project.
package net.minecraft;

import java.util.function.Consumer;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1576> field_6071 = vanilla("husk", class_1300.method_5903(class_1576::new, class_1311.field_6302).method_17687(0.6F, 1.95F).eyeHeight(1.74F).method_27299(8));
    public static final class_1299<class_1493> field_6055 = vanilla("wolf", class_1300.method_5903(class_1493::new, class_1311.field_6294).method_17687(0.6F, 0.85F).eyeHeight(0.68F).method_27299(10));
    public static final class_1299<class_1657> field_6097 = vanilla("player", class_1300.<class_1657>method_5903(null, class_1311.field_17715).method_17687(0.6F, 1.8F).eyeHeight(1.62F).method_27299(32));
    public static final class_1299<class_1542> field_6052 = vanilla("item", class_1300.<class_1542>method_5903(class_1542::new, class_1311.field_17715).method_17687(0.25F, 0.25F).method_27299(6));

    static {
        class_5132.register(field_6071, class_1642.createZombieAttributes().method_26866());
        class_5132.register(field_6055, class_1493.createWolfAttributes().method_26866());
        class_5132.register(field_6097, class_1657.createPlayerAttributes().method_26866());
    }

    private final class_4049<T> factory;
    private final class_4048 dimensions;
    private final int maxTrackingRange;
    private final String name;

    private class_1299(class_4049<T> factory, class_4048 dimensions, int maxTrackingRange, String name) {
        this.factory = factory;
        this.dimensions = dimensions;
        this.maxTrackingRange = maxTrackingRange;
        this.name = name;
    }

    private static <T extends class_1297> class_1299<T> vanilla(String id, class_1300<T> builder) {
        return class_7923.of(class_7924.field_41266).register(class_2960.method_60656(id), builder.method_5905(id));
    }

    public class_2960 getId() {
        return class_7923.of(class_7924.field_41266).getId(this);
    }

    public String getTranslationKey() {
        class_2960 id = getId();
        return id == null ? "entity.minecraft." + name : "entity." + id.getNamespace() + "." + id.getPath();
    }

    public class_2561 method_5897() {
        return class_2561.method_43471(getTranslationKey());
    }

    public class_4048 method_18386() {
        return dimensions;
    }

    // Tracking range in chunks.
    public int getMaxTrackDistance() {
        return maxTrackingRange;
    }

    public T method_5883(class_1937 world) {
        return factory == null ? null : factory.create(this, world);
    }

    /**
     * alignPosition and invertY are ignored here, so the entity always stands at the block's
     * centre and bottom. Minecraft can raise it to rest on the block's collision shape.
     */
    public T method_5888(class_3218 world, Consumer<T> afterConsumer, class_2338 pos, class_3730 reason, boolean alignPosition, boolean invertY) {
        T entity = method_5883(world);
        if (entity == null) return null;
        float yaw = world.method_8409().method_43057() * 360.0F;
        entity.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, yaw, 0.0F);
        if (entity instanceof class_1308 mob) {
            mob.field_6241 = mob.field_6283 = yaw;
            mob.method_5943(world, world.method_8404(pos), reason, null);
        }
        if (afterConsumer != null) afterConsumer.accept(entity);
        return entity;
    }

    public T method_47821(class_3218 world, class_2338 pos, class_3730 reason) {
        T entity = method_5888(world, null, pos, reason, true, false);
        if (entity != null) world.method_8649(entity);
        return entity;
    }

    @Override
    public String toString() {
        class_2960 id = getId();
        return id == null ? name : id.toString();
    }

    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private class_4048 dimensions = class_4048.method_18384(0.6F, 1.8F);
        private int maxTrackingRange = 5;

        /**
         * The spawn group is dropped in this stub, unlike Minecraft's builder, which stores it in
         * the type.
         */
        private class_1300(class_4049<T> factory, class_1311 spawnGroup) {
            this.factory = factory;
        }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory, spawnGroup);
        }

        public class_1300<T> method_17687(float width, float height) {
            dimensions = class_4048.method_18384(width, height);
            return this;
        }

        public class_1300<T> eyeHeight(float eyeHeight) {
            dimensions = new class_4048(dimensions.width(), dimensions.height(), eyeHeight, dimensions.fixed());
            return this;
        }

        public class_1300<T> method_27299(int range) {
            maxTrackingRange = range;
            return this;
        }

        /**
         * The tracking tick interval is ignored here, while Minecraft stores it in the type.
         */
        public class_1300<T> method_27300(int interval) {
            return this;
        }

        public class_1299<T> method_5905(String id) {
            return new class_1299<>(factory, dimensions, maxTrackingRange, id);
        }
    }
}
