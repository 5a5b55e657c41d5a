/*
 * Base64 helpers over UTF-8 bytes. Decoding happens only when the shared preference flag
 * "startDataDecode" is true.
 */
package com.dorvono.dorvono.utils;

import java.io.UnsupportedEncodingException;

public class AbEncryptUtils {
    public static String encode(String str) {
        Base64 base64 = new Base64();
        String encode = "";
        try {
            // On an encoding failure the empty string initialised above is returned.
            encode = base64.encode(str.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encode;
    }

    public static String decode(String str) {

        // With the flag false or unset, the input is passed back unchanged.
        if (AbSharedUtil.getBoolean("startDataDecode", false)) {
            Base64 base64 = new Base64();
            String encode = "";
            try {
                encode = new String(base64.decode(str), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return encode;
        }
        return str;

    }
}
