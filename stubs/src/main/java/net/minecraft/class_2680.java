// Stand-in for Minecraft's BlockState (class_2680), written for this project.
package net.minecraft;

import java.util.Map;
import java.util.StringJoiner;

public class class_2680 extends class_4970.class_4971 {
    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) {
        super(block, entries);
    }

    @Override
    protected class_2680 withEntries(Map<class_2769<?>, Comparable<?>> entries) {
        return owner.stateFor(entries);
    }

    @Override
    public String toString() {
        if (entries.isEmpty()) return String.valueOf(owner);
        StringJoiner j = new StringJoiner(",", owner + "[", "]");
        entries.forEach((k, v) -> j.add(k.name + "=" + v));
        return j.toString();
    }
}
