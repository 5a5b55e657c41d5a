// Stand-in for React Native's WritableMap.
package com.facebook.react.bridge;

/**
 * React Native's WritableMap also has putDouble, putNull, putArray and merge; this one lacks them.
 */
public interface WritableMap extends ReadableMap {
    void putBoolean(String key, boolean value);
    void putInt(String key, int value);
    void putString(String key, String value);
    void putMap(String key, WritableMap value);
}
