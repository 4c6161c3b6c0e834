// Stand-in for Minecraft's ChunkManager (class_2802): the loaded chunks, written for this project.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_2802 {
    final Set<Long> loaded = new HashSet<>();

    public boolean method_12123(int x, int z) {
        return loaded.contains(new class_1923(x, z).method_8324());
    }
}
