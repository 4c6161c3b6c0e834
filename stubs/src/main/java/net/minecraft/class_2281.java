// Stand-in for Minecraft's ChestBlock (class_2281), written for this project.
package net.minecraft;

public class class_2281 extends class_2248 {
    public static final class_2753 field_10768 = new class_2753("facing");
    public static final class_2754<class_2745> field_10770 = new class_2754<>("type", class_2745.values());

    public class_2281() {
        // No waterlogged property, unlike Minecraft.
        super(SOLID, field_10768, field_10770);
        blockEntity = class_2621::new;
    }
}
