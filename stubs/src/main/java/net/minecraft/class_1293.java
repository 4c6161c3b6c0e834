// Stand-in for Minecraft's StatusEffectInstance (class_1293), written for this project.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    private int duration;
    private final int amplifier;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier) {
        this(type, duration, amplifier, false, true);
    }

    /**
     * Ambient and showParticles are dropped here, while Minecraft's StatusEffectInstance keeps
     * them.
     */
    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_1293(class_1293 other) {
        this(other.type, other.duration, other.amplifier);
    }

    public class_6880<class_1291> getEffectType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    // Counts one tick down; false once the effect has run out.
    public boolean tickDown() {
        // A duration of -1, which is infinite in Minecraft, ends here on the first tick.
        return --duration > 0;
    }

    // Saved as the game saves an active effect: id, amplifier, duration.
    public class_2487 writeNbt() {
        class_2487 nbt = new class_2487();
        nbt.putString("id", type.comp_349().getId());
        nbt.put("amplifier", (byte) amplifier);
        nbt.method_10569("duration", duration);
        return nbt;
    }

    public static class_1293 fromNbt(class_2487 nbt) {
        class_6880<class_1291> type = class_1294.byId(nbt.getString("id"));
        return type == null ? null : new class_1293(type, nbt.method_10550("duration"), nbt.method_10550("amplifier"));
    }

    @Override
    public String toString() {
        return type.comp_349().getId() + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
