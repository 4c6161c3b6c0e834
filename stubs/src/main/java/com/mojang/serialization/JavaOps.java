// Stand-in for DataFixerUpper's JavaOps (plain Java values, maps as Map<String, Object>), written for this project.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public final class JavaOps implements DynamicOps<Object> {
    public static final JavaOps INSTANCE = new JavaOps();

    private JavaOps() {
    }

    @Override
    public Object createNumeric(Number n) { return n; }

    @Override
    public DataResult<Number> getNumberValue(Object input) {
        return input instanceof Number n ? DataResult.success(n) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public Object emptyMap() { return Map.of(); }

    @Override
    public DataResult<Object> get(Object map, String key) {
        if (!(map instanceof Map<?, ?> m)) return DataResult.error(() -> "Not a map: " + map);
        return m.containsKey(key) ? DataResult.success(m.get(key)) : DataResult.error(() -> "No key " + key + " in " + map);
    }

    @Override
    public Object set(Object map, String key, Object value) {
        Map<Object, Object> copy = new LinkedHashMap<>((Map<?, ?>) map);
        copy.put(key, value);
        return copy;
    }
}
