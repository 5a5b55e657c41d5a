// Stand-in for React Native's JavaOnlyMap: a Readable/WritableMap backed by a plain Java map
// (numbers are doubles, as they cross the JS bridge).
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

public class JavaOnlyMap implements WritableMap {
    private final Map<String, Object> map = new LinkedHashMap<>();

    @Override public boolean hasKey(String name) { return map.containsKey(name); }
    @Override public boolean getBoolean(String name) { return (Boolean) map.get(name); }
    @Override public int getInt(String name) { return ((Number) map.get(name)).intValue(); }
    @Override public String getString(String name) { return (String) map.get(name); }
    @Override public ReadableMap getMap(String name) { return (ReadableMap) map.get(name); }

    @Override public void putBoolean(String key, boolean value) { map.put(key, value); }
    @Override public void putInt(String key, int value) { map.put(key, (double) value); }
    @Override public void putString(String key, String value) { map.put(key, value); }
    @Override public void putMap(String key, WritableMap value) { map.put(key, value); }
}
