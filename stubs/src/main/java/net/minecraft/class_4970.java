// Stand-in for Minecraft's AbstractBlock and AbstractBlockState (class_4970), written for this project.
package net.minecraft;

import java.util.Map;

public abstract class class_4970 {
    public static final int SOLID = 1, WATER = 2, AIR = 4;
    protected final int flags;

    protected class_4970(int flags) {
        this.flags = flags;
    }

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) {
            super(block, entries);
        }

        public class_2248 method_26204() {
            return owner;
        }

        public boolean method_26215() {
            return (owner.flags & AIR) != 0;
        }

        public boolean method_27852(class_2248 block) {
            return owner == block;
        }

        public boolean method_26164(class_6862<class_2248> tag) {
            return owner.tags.contains(tag.id());
        }

        public boolean method_51366() {
            return (owner.flags & SOLID) != 0;
        }

        /**
         * Only a full cube or empty here; Minecraft returns each block's own collision shape.
         */
        public class_265 method_26220(class_1922 world, class_2338 pos) {
            return method_51366() ? class_265.FULL_CUBE : class_265.EMPTY;
        }

        public boolean method_31709() {
            return owner.blockEntity != null;
        }

        public class_3610 getFluidState() {
            return (owner.flags & WATER) != 0 ? class_3610.WATER : class_3610.EMPTY;
        }
    }
}
