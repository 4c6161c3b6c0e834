// Stand-in for Minecraft's ServerPlayerEntity (class_3222), written for this project.
package net.minecraft;

public class class_3222 extends class_1657 {
    private class_243 walk = class_243.field_1353;

    public class_3222(class_3218 world, String name) {
        super(world, name);
    }

    // The step a client's movement sends each tick, until it is set to zero.
    public void setWalk(double dx, double dz) {
        walk = new class_243(dx, 0, dz);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (walk.method_1027() == 0 || !method_5805()) return;
        // As the server takes a client's move: the entity's own move, then the ground contact the client reports.
        method_5784(class_1313.PLAYER, walk);
        setOnGround(!method_37908().method_8587(this, method_5829().offset(0, -1.0E-3, 0)));
    }
}
