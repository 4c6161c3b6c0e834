// Stand-in for Minecraft's BowItem (class_1753): drawn while used, for as long as the game lets it, written for this project.
package net.minecraft;

public class class_1753 extends class_1792 {
    public class_1753(class_1793 settings) {
        super(settings);
    }

    @Override
    public int getMaxUseTime(class_1799 stack, class_1309 user) {
        return 72000;
    }
}
