/*
 * Builds SpannableStringBuilder text with a foreground color over a given range, and leaves the
 * text uncolored when the range does not fit.
 */
package com.kakao.customer.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * desc: 设置SpannableString的简化类
 */

public class SpannableStringUtils {

    public static SpannableStringBuilder getSpannableStr(String str, int color) {
        // Null or empty text yields an empty builder; any other string is colored in full.
        return TextUtils.isEmpty(str) ? getSpannableStr("", color, 0, 0) : getSpannableStr(str, color, 0, str.length());

    }

    /**
     * 拿到Str从start[起始]-end[终结，不包含]的带有颜色改变的SpannableStringBuilder，无设置大小的颜色
     *
     * @param str
     * @param color
     * @param start
     * @param end
     * @return
     */
    public static SpannableStringBuilder getSpannableStr(String str, int color, int start, int end) {
        //en,避免NullException
        str = str == null ? "" : str;

        SpannableStringBuilder style = new SpannableStringBuilder(str);

        // The span is set only when 0 <= start < end <= length, so for "hello" the range 0..5
        // colors all of it and 2..6 adds no span.
        if (!TextUtils.isEmpty(str) && start >= 0 && end > start && end <= str.length())
            style.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return style;
    }
}
