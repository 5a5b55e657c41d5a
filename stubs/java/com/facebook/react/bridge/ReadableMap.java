// Stand-in for React Native's ReadableMap.
package com.facebook.react.bridge;

/**
 * Fewer getters than React Native's ReadableMap, which also has getDouble, getArray, isNull and
 * getType.
 */
public interface ReadableMap {
    boolean hasKey(String name);
    boolean getBoolean(String name);
    int getInt(String name);
    String getString(String name);
    ReadableMap getMap(String name);
}
