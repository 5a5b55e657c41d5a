/*
 * Null and blank checks, plus a character counter that counts code points rather than chars.
 */
package com.dorvono.dorvono.utils;

/**
 * 字符串工具
 */
public class AbStringUtils {

    /** null 转为空串 */
    public static String nullOrString(String str) {
        return str == null ? "" : str;
    }

    /** null 或全是空白 */
    public static boolean isNull(String str) {
        // Whitespace-only strings count as null here but not in isNullOrEmpty.
        return str == null || str.trim().length() == 0;
    }

    /** null 或空串 */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(String str) {
        return isNullOrEmpty(str);
    }

    /** 字数：汉字、字母、符号都按一个计数，四字节字符（如表情）也算一个 */
    public static int getWordLength(String str) {
        int length = 0;
        for (int i = 0; str != null && i < str.length(); i++) {
            // For example, "a" followed by one emoji stored as a surrogate pair is 3 chars but
            // counts as 2.
            length += getACharLength(str.charAt(i));
        }
        return length;
    }

    /** 单个 char 的计数：代理对的低位不计 */
    public static int getACharLength(char c) {
        // Counting only the high surrogate keeps each pair at 1.
        return Character.isLowSurrogate(c) ? 0 : 1;
    }
}
