// Stand-in for Minecraft's ItemStack (class_1799), written for this project.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);
    private final class_1792 item;
    private int count;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    /**
     * Returns null for the empty stack and the stored item even at count zero, where Minecraft
     * returns air for any empty stack.
     */
    public class_1792 method_7909() {
        return item;
    }

    public int method_7947() {
        return count;
    }

    public void setCount(int count) {
        if (this != field_8037) this.count = count;
    }

    public void method_7934(int amount) {
        setCount(count - amount);
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public boolean method_31574(class_1792 item) {
        return !method_7960() && this.item == item;
    }

    public int getMaxCount() {
        return item == null ? 0 : item.getMaxCount();
    }

    public class_1799 copy() {
        return method_7960() ? field_8037 : new class_1799(item, count);
    }

    public class_2561 method_7964() {
        return item == null ? class_2561.literal("Air") : item.getName();
    }

    @Override
    public String toString() {
        return method_7960() ? "0 air" : count + " " + item;
    }
}
