// Stand-in for Minecraft's Item (class_1792), written for this project.
package net.minecraft;

import java.util.List;

public class class_1792 implements class_1935 {
    private final int maxCount;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public class_2960 getId() {
        return class_7923.of(class_7924.field_41197).getId(this);
    }

    public String getTranslationKey() {
        class_2960 id = getId();
        return id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath();
    }

    public class_2561 getName() {
        return class_2561.method_43471(getTranslationKey());
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
    }

    public boolean useOnBlock(class_3218 world, class_1657 player, class_1799 stack, class_2338 pos) {
        return false;
    }

    // How many ticks the item can be used for while held down; 0 for an item that is not used over time.
    public int getMaxUseTime(class_1799 stack, class_1309 user) {
        return 0;
    }

    // A right click in the air: an item used over time starts being used.
    public boolean use(class_3218 world, class_1657 player, class_1799 stack) {
        if (getMaxUseTime(stack, player) <= 0) return false;
        player.setCurrentHand(stack);
        return true;
    }

    @Override
    public String toString() {
        return String.valueOf(getId());
    }

    public static class class_1793 {
        int maxCount = 64;

        /**
         * Rarity is ignored here; Minecraft stores it on the item.
         */
        public class_1793 method_7894(class_1814 rarity) {
            return this;
        }
    }

    public interface class_9635 {
        class_9635 field_51353 = new class_9635() {
        };
    }
}
