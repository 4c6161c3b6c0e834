// Stand-in for Minecraft's BlockEntity (class_2586), written for this project.
package net.minecraft;

public class class_2586 {
    protected final class_2338 pos;
    protected class_2680 state;

    public class_2586(class_2338 pos, class_2680 state) {
        this.pos = pos;
        this.state = state;
    }

    public class_2487 writeNbt() {
        class_2487 nbt = new class_2487();
        // Unlike the game, id holds the block, not the block entity type.
        nbt.putString("id", String.valueOf(state.method_26204()));
        nbt.method_10569("x", pos.method_10263());
        nbt.method_10569("y", pos.method_10264());
        nbt.method_10569("z", pos.method_10260());
        return nbt;
    }
}
