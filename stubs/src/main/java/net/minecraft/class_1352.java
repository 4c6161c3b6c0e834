// Stand-in for Minecraft's Goal (class_1352), written for this project.
package net.minecraft;

public abstract class class_1352 {
    public static final int MOVE = 1, LOOK = 2, JUMP = 4, TARGET = 8;
    private int controls;

    public abstract boolean method_6264();

    public boolean method_6266() {
        return method_6264();
    }

    public boolean canStop() {
        return true;
    }

    public void method_6269() {
    }

    public void method_6270() {
    }

    public void method_6268() {
    }

    public void setControls(int controls) {
        this.controls = controls;
    }

    public int getControls() {
        return controls;
    }
}
