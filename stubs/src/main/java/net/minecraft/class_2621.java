// Stand-in for Minecraft's LootableContainerBlockEntity (class_2621): the chest's block entity, written for this project.
package net.minecraft;

public class class_2621 extends class_2586 {
    private class_5321<class_52> lootTable;
    private long lootTableSeed;

    public class_2621(class_2338 pos, class_2680 state) {
        super(pos, state);
    }

    public void method_54867(class_5321<class_52> lootTable, long seed) {
        this.lootTable = lootTable;
        this.lootTableSeed = seed;
    }

    @Override
    public class_2487 writeNbt() {
        class_2487 nbt = super.writeNbt();
        if (lootTable != null) {
            nbt.putString("LootTable", lootTable.getValue().toString());
            // Written even at zero; the game omits a zero seed.
            nbt.putLong("LootTableSeed", lootTableSeed);
        }
        return nbt;
    }
}
