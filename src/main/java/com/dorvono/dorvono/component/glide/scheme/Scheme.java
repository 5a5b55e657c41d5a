/*
 * Recognises http, https and file addresses by prefix, ignoring case, and prefixes paths with a
 * scheme; UNKNOWN's prefix is only "://".
 */
package com.dorvono.dorvono.component.glide.scheme;

import java.util.Locale;

/**
 * 图片地址的协议
 */
public enum Scheme {
    HTTP("http"), HTTPS("https"), FILE("file"), UNKNOWN("");

    private final String uriPrefix;

    Scheme(String scheme) {
        uriPrefix = scheme + "://";
    }

    /** 根据地址判断协议，无法识别返回 UNKNOWN */
    public static Scheme ofUri(String uri) {
        if (uri != null) {
            // Locale.US keeps lowercasing independent of the device language.
            String lower = uri.toLowerCase(Locale.US);
            for (Scheme s : new Scheme[]{HTTP, HTTPS, FILE}) {
                if (lower.startsWith(s.uriPrefix)) {
                    return s;
                }
            }
        }
        return UNKNOWN;
    }

    /** 给路径加上协议前缀 */
    public String wrap(String path) {
        return uriPrefix + path;
    }
}
