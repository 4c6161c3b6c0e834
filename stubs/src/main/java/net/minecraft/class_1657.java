// Stand-in for Minecraft's PlayerEntity (class_1657), written for this project.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final List<class_1799> main = new ArrayList<>(Collections.nCopies(36, class_1799.field_8037));
    private final class_1796 cooldowns = new class_1796();
    private int selectedSlot;

    protected class_1657(class_1937 world, String name) {
        super(class_1299.field_6097, world);
        this.name = name;
    }

    public static class_5132.class_5133 createPlayerAttributes() {
        return createLivingAttributes().method_26868(class_5134.field_23721, 1.0).method_26868(class_5134.field_23719, 0.1);
    }

    public String getName() {
        return name;
    }

    @Override
    public String describe() {
        return name;
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.literal(name);
    }

    @Override
    public class_3419 method_5634() {
        return class_3419.field_15248;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return amount != 0.0F && super.method_5643(source, amount);
    }

    public boolean isSurvival() {
        return true;
    }

    /**
     * Always false in this stub, while Minecraft's answer comes from the player's game mode.
     */
    public boolean isSpectator() {
        return false;
    }

    public class_1796 method_7357() {
        return cooldowns;
    }

    public class_1799 method_6047() {
        return main.get(selectedSlot);
    }

    public void setOffHandStack(class_1799 stack) {
        offHand = stack;
    }

    /**
     * Never merges into the off-hand stack, which Minecraft tries right after the selected slot.
     */
    public boolean giveItemStack(class_1799 stack) {
        for (int i = 0; i < main.size() && !stack.method_7960(); i++) {
            class_1799 s = main.get(i);
            if (!s.method_7960() && s.method_7909() == stack.method_7909()) {
                int n = Math.min(stack.method_7947(), s.getMaxCount() - s.method_7947());
                s.setCount(s.method_7947() + n);
                stack.method_7934(n);
            }
        }
        // Copies the whole remainder into the first empty slot even past the item's max count,
        // while Minecraft fills each empty slot only up to the max count.
        for (int i = 0; i < main.size() && !stack.method_7960(); i++) {
            if (main.get(i).method_7960()) {
                main.set(i, stack.copy());
                stack.setCount(0);
            }
        }
        return stack.method_7960();
    }

    @Override
    public void method_5773() {
        super.method_5773();
        cooldowns.update();
        for (int i = 0; i < main.size(); i++) {
            class_1799 s = main.get(i);
            if (!s.method_7960()) s.method_7909().method_7888(s, method_37908(), this, i, i == selectedSlot);
            if (s.method_7960()) main.set(i, class_1799.field_8037);
        }
        if (!offHand.method_7960()) offHand.method_7909().method_7888(offHand, method_37908(), this, 40, false);
        if (offHand.method_7960()) offHand = class_1799.field_8037;
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        List<String> inv = new ArrayList<>();
        for (class_1799 s : main) if (!s.method_7960()) inv.add(s.toString());
        nbt.put("Inventory", inv);
        nbt.putString("Offhand", offHand.toString());
    }
}
