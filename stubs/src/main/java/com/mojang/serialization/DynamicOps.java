// Stand-in for DataFixerUpper's DynamicOps, written for this project.
package com.mojang.serialization;

public interface DynamicOps<T> {
    T createNumeric(Number n);

    default T createFloat(float f) { return createNumeric(f); }

    DataResult<Number> getNumberValue(T input);

    T emptyMap();

    DataResult<T> get(T map, String key);

    T set(T map, String key, T value);
}
