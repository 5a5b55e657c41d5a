/*
 * Removes every occurrence of a fixed marker from the given string; a null input throws.
 */
package com.dorvono.dorvono.component.rxjavautils;

/**
 * describe:密钥处理
 */

public class KeyUtils {
    public static String getKey(String old) {
        return old.replace("TopBroker001", "");
    }
}
