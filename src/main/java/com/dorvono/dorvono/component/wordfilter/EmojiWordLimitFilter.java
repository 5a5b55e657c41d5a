/*
 * Input filter that removes emoji-range code points from the text being typed or pasted.
 */
package com.dorvono.dorvono.component.wordfilter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 禁止输入表情符号
 */
public class EmojiWordLimitFilter implements InputFilter {

    /**
     * Walks the inserted range one code point at a time, so a surrogate pair is judged as a single
     * character. Returns null, which keeps the input unchanged, when nothing was removed;
     * otherwise returns only the kept characters.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean removed = false;
        for (int i = start; i < end; ) {
            int codePoint = Character.codePointAt(source, i);
            if (isEmoji(codePoint)) {
                removed = true;
            } else {
                kept.appendCodePoint(codePoint);
            }
            // Steps 2 chars past a supplementary code point such as U+1F600, so its low surrogate
            // is never read on its own.
            i += Character.charCount(codePoint);
        }
        return removed ? kept.toString() : null;
    }

    /** 表情：辅助平面字符、杂项符号与装饰符号、变体选择符、零宽连接符 */
    private static boolean isEmoji(int codePoint) {
        return codePoint >= 0x10000
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || codePoint == 0xFE0F || codePoint == 0x200D;
    }
}
