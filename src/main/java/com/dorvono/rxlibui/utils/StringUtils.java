/*
 * Static string helpers: null-or-empty checks, a null-to-empty default, and two password tests,
 * one against a fixed list of common passwords and one that flags runs of a repeated character or
 * evenly stepped consecutive characters.
 */
package com.dorvono.rxlibui.utils;

public class StringUtils {

    /**
     * True for null or the empty string; whitespace such as " " counts as non-empty.
     */
    public static boolean isNull(String src) {
        return (src == null || "".equals(src));
    }

    public static String getString(String src) {
        return src == null ? "" : src;
    }

    /**
     * Matched by exact, case-sensitive equality in needChangPassword, so "Admin" is not a hit.
     */
    private static String[] sSimplePasswords = new String[]{//简单密码黑名单
            "000000", "111111", "11111111", "112233", "123123", "123321", "123456", "12345678",
            "654321", "666666", "888888", "abcdef", "abcabc", "abc123", "a1b2c3", "aaa111",
            "123qwe", "qwerty", "qweasd", "admin", "password", "p@ssword", "passwd",
            "iloveyou", "5201314", "1234567890", "123456789"};

    /**
     * 判断密码是否存在于简单密码库中
     */
    public static boolean needChangPassword(String str) {
        // str must not be null, since equals is called on it; the loop stops at the first exact
        // match.
        boolean result = false;
        for (String password : sSimplePasswords) {
            if (str.equals(password)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 判断密码是否符合规则,是否是简单密码
     */
    public static boolean isPasswordMatchRule(String str) {
        // Starts true, so strings shorter than 6 or longer than 16 characters come back true with
        // no further check.
        boolean result = true;

        if ((6 <= str.length()) && (str.length() <= 16)) {
            /**
             * 匹配由同一个字符连续重复组成的密码
             * ^：表示开头
             * ([0-9a-zA-Z])：匹配一个数字或字母
             * \\1：表示与第一个括号中匹配的内容相同
             * {5,15}：表示重复5到15次
             * $：表示结尾
             */
            String regx_0 = "^([0-9a-zA-Z])(\\1){5,15}$";

            if (!str.matches(regx_0)) {
                /**
                 * 前两个字符的差值必须为1或-1，否则不是连续字符
                 */
                int value = str.charAt(0) - str.charAt(1);
                if (value != -1 && value != 1) {
                    result = false;
                } else {
                    for (int i = 0; i < str.length() - 1; i++) {
                        char one = str.charAt(i);
                        int j = i + 1;
                        if (j < str.length()) {
                            char two = str.charAt(j);
                            /**
                             * 其余相邻字符的差值与前两个字符的差值不一致时返回 false
                             */
                            if (one - two != value) {
                                return false;
                            }
                        }
                    }
                }
            }
        }

        return result;
    }
}
