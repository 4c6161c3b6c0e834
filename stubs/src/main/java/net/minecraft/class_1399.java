// Stand-in for Minecraft's RevengeGoal (class_1399), written for this project.
package net.minecraft;

public class class_1399 extends class_1405 {
    private final Class<?>[] noRevengeTypes;
    private int lastAttackedTime;

    public class_1399(class_1314 mob, Class<?>... noRevengeTypes) {
        super(mob, true);
        this.noRevengeTypes = noRevengeTypes;
    }

    @Override
    public boolean method_6264() {
        class_1309 attacker = field_6660.getAttacker();
        // Vanilla also refuses to retaliate against players while the universal anger game rule is
        // on; this stub has no such check.
        if (attacker == null || field_6660.getLastAttackedTime() == lastAttackedTime || !attacker.method_5805()) return false;
        for (Class<?> c : noRevengeTypes) if (c.isInstance(attacker)) return false;
        if (attacker instanceof class_1657 p && !p.isSurvival()) return false;
        target = attacker;
        return true;
    }

    @Override
    public void method_6269() {
        lastAttackedTime = field_6660.getLastAttackedTime();
        super.method_6269();
    }
}
