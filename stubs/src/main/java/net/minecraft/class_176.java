// Stand-in for Minecraft's LootContextType (class_176), written for this project.
package net.minecraft;

public class class_176 {
    private final class_2960 id;

    public class_176(class_2960 id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return String.valueOf(id);
    }
}
