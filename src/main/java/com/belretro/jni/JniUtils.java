/*
 * Declares four static native methods that return strings, backed by the jnimain library, which is
 * loaded once when the class initializes.
 */
package com.belretro.jni;

public class JniUtils {

    public native static String getEncrypt();

    public native static String getTestEncrypt();

    public native static String getNewEncrypt();

    public native static String getKey();

    static {
        System.loadLibrary("jnimain");
    }
}
