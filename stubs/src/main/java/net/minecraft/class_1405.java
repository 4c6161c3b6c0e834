// Stand-in for Minecraft's TrackTargetGoal (class_1405), written for this project.
package net.minecraft;

public abstract class class_1405 extends class_1352 {
    protected final class_1308 field_6660;
    protected final boolean checkVisibility;
    protected class_1309 target;
    private int timeWithoutVisibility;

    public class_1405(class_1308 mob, boolean checkVisibility) {
        this.field_6660 = mob;
        this.checkVisibility = checkVisibility;
        setControls(TARGET);
    }

    protected double getFollowRange() {
        return field_6660.method_5996(class_5134.field_23717) == null ? 16 : field_6660.method_45325(class_5134.field_23717);
    }

    @Override
    public boolean method_6266() {
        class_1309 t = field_6660.method_5968();
        if (t == null) t = target;
        if (t == null || !t.method_5805() || field_6660.method_5858(t) > getFollowRange() * getFollowRange()) return false;
        // Vanilla also drops a target on the mob's own team; this stub has no team check.
        if (t instanceof class_1657 p && !p.isSurvival()) return false;
        // As vanilla: a target out of sight for more than 60 ticks is dropped.
        if (checkVisibility) {
            if (field_6660.method_6057(t)) timeWithoutVisibility = 0;
            else if (++timeWithoutVisibility > 60) return false;
        }
        field_6660.method_5980(t);
        return true;
    }

    @Override
    public void method_6269() {
        field_6660.method_5980(target);
        timeWithoutVisibility = 0;
    }

    @Override
    public void method_6270() {
        field_6660.method_5980(null);
        target = null;
    }
}
