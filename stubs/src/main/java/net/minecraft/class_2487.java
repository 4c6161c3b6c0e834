// Stand-in for Minecraft's NbtCompound (class_2487), written for this project.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

// Values are plain Java objects: Byte, Short, Integer, Long, Float, Double, String, int[], List, class_2487.
public class class_2487 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean method_10545(String key) { return values.containsKey(key); }
    public void put(String key, Object value) { values.put(key, value); }
    public void method_10569(String key, int v) { values.put(key, v); }
    public void method_10548(String key, float v) { values.put(key, v); }
    public void method_10549(String key, double v) { values.put(key, v); }
    public void method_10556(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); }
    public void putLong(String key, long v) { values.put(key, v); }
    public void putString(String key, String v) { values.put(key, v); }

    public void method_25927(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        values.put(key, new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    private Number num(String key) { return values.get(key) instanceof Number n ? n : 0; }
    public int method_10550(String key) { return num(key).intValue(); }
    public float method_10583(String key) { return num(key).floatValue(); }
    public double method_10574(String key) { return num(key).doubleValue(); }
    public boolean method_10577(String key) { return num(key).byteValue() != 0; }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    public boolean method_25928(String key) { return values.get(key) instanceof int[] a && a.length == 4; }

    public UUID method_25926(String key) {
        int[] a = (int[]) values.get(key);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public List<?> getList(String key) { return values.get(key) instanceof List<?> l ? l : new ArrayList<>(); }

    @Override
    public boolean equals(Object o) { return o instanceof class_2487 c && toString().equals(c.toString()); }

    @Override
    public int hashCode() { return toString().hashCode(); }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            String k = e.getKey();
            sb.append(k.matches("[A-Za-z0-9._+-]+") ? k : quote(k)).append(':');
            snbt(sb, e.getValue());
        }
        return sb.append('}').toString();
    }

    /**
     * Always uses double quotes, escaping backslash and double quote, whereas Minecraft switches
     * to single quotes when the text holds a double quote but no single quote.
     */
    private static String quote(String s) { return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }

    private static void snbt(StringBuilder sb, Object v) {
        if (v instanceof Byte b) sb.append(b).append('b');
        else if (v instanceof Short s) sb.append(s).append('s');
        else if (v instanceof Long l) sb.append(l).append('L');
        else if (v instanceof Float f) sb.append(f).append('f');
        else if (v instanceof Double d) sb.append(d).append('d');
        else if (v instanceof String s) sb.append(quote(s));
        else if (v instanceof int[] a) {
            sb.append("[I;");
            for (int i = 0; i < a.length; i++) sb.append(i > 0 ? "," : "").append(a[i]);
            sb.append(']');
        } else if (v instanceof List<?> list) {
            sb.append('[');
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) sb.append(',');
                snbt(sb, list.get(i));
            }
            sb.append(']');
        } else sb.append(v);
    }
}
