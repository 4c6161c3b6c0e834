// Stand-in for Minecraft's HostileEntity (class_1588), written for this project.
package net.minecraft;

public abstract class class_1588 extends class_1314 {
    protected class_1588(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
        field_6194 = 5;
    }

    public static class_5132.class_5133 method_26918() {
        return method_26828().add(class_5134.field_23721);
    }

    @Override
    public class_3419 method_5634() {
        return class_3419.field_15251;
    }
}
