// Stand-in for Minecraft's ItemEntity (class_1542), written for this project.
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;
    private int itemAge, pickupDelay;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.field_6052, world);
        method_5814(x, y, z);
        this.stack = stack;
        method_18800(field_5974.method_43058() * 0.2 - 0.1, 0.2, field_5974.method_43058() * 0.2 - 0.1);
    }

    /**
     * Registers no tracked data, unlike Minecraft, where the item entity tracks its stack.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    public class_1799 getStack() {
        return stack;
    }

    public void method_6979(class_1799 stack) {
        this.stack = stack;
    }

    public void method_6988() {
        pickupDelay = 10;
    }

    @Override
    public void method_5773() {
        if (stack.method_7960()) {
            method_31472();
            return;
        }
        super.method_5773();
        if (pickupDelay > 0) pickupDelay--;
        if (!hasNoGravity()) method_18799(method_18798().method_1031(0, -0.04, 0));
        method_5784(class_1313.field_6308, method_18798());
        // Ground friction uses a fixed slipperiness of 0.6, while Minecraft reads the block under
        // the item.
        double f = method_24828() ? 0.6 * 0.98 : 0.98;
        method_18799(method_18798().method_18805(f, 0.98, f));
        if (method_37908().field_9236) return;
        if (pickupDelay == 0) {
            for (class_1657 p : method_37908().method_8390(class_1657.class, method_5829().method_1009(1.0, 0.5, 1.0), class_1309::method_5805)) {
                int before = stack.method_7947();
                p.giveItemStack(stack);
                if (stack.method_7947() != before) method_37908().log(p.getName() + " picked up " + before + " " + stack.method_7909().getId());
                if (stack.method_7960()) {
                    method_31472();
                    return;
                }
            }
        }
        if (++itemAge >= 6000) method_31472();
    }

    @Override
    public void method_5652(class_2487 nbt) {
        // Saves the stack as plain text from its toString, where Minecraft saves an item compound.
        nbt.putString("Item", stack.toString());
        nbt.method_10569("Age", itemAge);
        nbt.method_10569("PickupDelay", pickupDelay);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        String[] item = nbt.getString("Item").split(" ");
        class_1792 saved = item.length == 2 ? class_7923.of(class_7924.field_41197).get(class_2960.of(item[1])) : null;
        stack = saved == null ? class_1799.field_8037 : new class_1799(saved, Integer.parseInt(item[0]));
        itemAge = nbt.method_10550("Age");
        pickupDelay = nbt.method_10550("PickupDelay");
    }
}
