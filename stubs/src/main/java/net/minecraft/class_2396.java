// Stand-in for Minecraft's ParticleType (class_2396), written for this project.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public abstract class class_2396<T extends class_2394> {
    /**
     * The alwaysShow flag is dropped, whereas Minecraft keeps it and reports it from
     * shouldAlwaysSpawn.
     */
    protected class_2396(boolean alwaysShow) { }

    public abstract MapCodec<T> method_29138();

    public abstract class_9139<? super class_9129, T> method_56179();

    @Override
    public String toString() {
        class_2960 id = class_7923.of(class_7924.field_41210).getId(this);
        return id != null ? id.toString() : super.toString();
    }
}
