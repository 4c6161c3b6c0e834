// Stand-in for Minecraft's TargetPredicate (class_4051), written for this project.
package net.minecraft;

public class class_4051 {
    private final boolean attackable;
    private double baseMaxDistance = -1;
    private boolean respectsVisibility = true;

    private class_4051(boolean attackable) {
        this.attackable = attackable;
    }

    public static class_4051 method_36625() {
        return new class_4051(true);
    }

    public static class_4051 method_36626() {
        return new class_4051(false);
    }

    public class_4051 method_18418(double distance) {
        baseMaxDistance = distance;
        return this;
    }

    public class_4051 ignoreVisibility() {
        respectsVisibility = false;
        return this;
    }

    public boolean test(class_1309 base, class_1309 target) {
        if (base == target || !target.method_5805()) return false;
        if (attackable && target instanceof class_1657 p && !p.isSurvival()) return false;
        if (base != null) {
            // Plain range here; Minecraft scales it by the target's attack distance factor and
            // never lets it drop below 2.
            if (baseMaxDistance > 0 && base.method_5858(target) > baseMaxDistance * baseMaxDistance) return false;
            if (respectsVisibility && base instanceof class_1308 && !base.method_6057(target)) return false;
        }
        return true;
    }
}
