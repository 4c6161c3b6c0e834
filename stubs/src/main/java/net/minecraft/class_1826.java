// Stand-in for Minecraft's SpawnEggItem (class_1826), written for this project.
package net.minecraft;

public class class_1826 extends class_1792 {
    private final class_1299<? extends class_1308> type;

    public class_1826(class_1299<? extends class_1308> type, int primaryColor, int secondaryColor, class_1793 settings) {
        super(settings);
        this.type = type;
    }

    @Override
    public boolean useOnBlock(class_3218 world, class_1657 player, class_1799 stack, class_2338 pos) {
        // Spawns above the block whatever face was clicked, while Minecraft places the mob against
        // the clicked face.
        if (type.method_47821(world, pos.method_10084(), class_3730.field_16465) == null) return false;
        if (player == null || player.isSurvival()) stack.method_7934(1);
        return true;
    }
}
