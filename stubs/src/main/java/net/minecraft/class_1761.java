// Stand-in for Minecraft's ItemGroup (class_1761), written for this project.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    private final class_2561 name;
    public final List<Supplier<class_1799>> entries = new ArrayList<>();

    /**
     * The icon is ignored here.
     */
    public class_1761(class_2561 name, Supplier<class_1799> icon) {
        this.name = name;
    }

    public class_2561 getDisplayName() {
        return name;
    }
}
