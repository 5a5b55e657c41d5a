/*
 * Android input filter that shapes a typed price. A dot typed into an empty field becomes "0.",
 * and a second dot is refused. Optional caps limit the digits before and after the dot. Returning
 * null accepts the edit and returning "" drops it.
 */
package com.dorvono.dorvono.component.wordfilter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入价格监听器
 */
public class PriceFormatLimitFilter implements InputFilter {

    /**
     * 小数点左边长度
     */
    private int pointStartStrLength = -1;
    /**
     * 小数点右边长度
     */
    private int pointEndStrLength = -1;

    /**
     * no length restrict
     */
    public PriceFormatLimitFilter() {

    }

    /**
     * length restricted
     */
    public PriceFormatLimitFilter(int pointStartStrLength, int pointEndStrLength) {
        this.pointStartStrLength = pointStartStrLength;
        this.pointEndStrLength = pointEndStrLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // An empty source is a deletion and always reaches the final accept.
        if (!"".equals(source.toString())) {
            //第一个字符点不掉
            if (source.toString().equals(".") && dest.toString().length() == 0) {
                return "0.";
            }
            //点多于1个不能输入
            if (source.toString().equals(".") && dest.toString().contains(".")) {
                return "";
            }
            //是否有.号
            if (!source.toString().equals(".") || dest.toString().contains(".")) {
                // A non-positive cap, such as the default -1, turns this check off. A dot typed
                // into non-empty text without a dot skips all length checks.
                if (pointStartStrLength > 0) {
                    int mlength;
                    if (dest.toString().contains(".")) {
                        int index = dest.toString().indexOf(".");
                        mlength = dest.toString().substring(0, index).length();
                        // The integer cap applies only when the caret is at or before the dot.
                        // With cap 3 and "123.4", a digit at position 0 is refused but one after
                        // the dot is not.
                        if (mlength >= pointStartStrLength && index >= dstart) {
                            return "";
                        }
                    } else {
                        //没有点肯定已当前长度
                        mlength = dest.toString().length();
                        if (mlength >= pointStartStrLength) {
                            return "";
                        }
                    }
                }
                if (pointEndStrLength > 0) {
                    if (dest.toString().contains(".")) {
                        int index = dest.toString().indexOf(".");
                        // The substring includes the dot, so its length is the number of decimals
                        // plus one. With cap 2, "12.3" gives 2 and is accepted, while "12.34"
                        // gives 3 and refuses digits after the dot.
                        int mlength = dest.toString().substring(index).length();
                        if (mlength > pointEndStrLength && dstart > index) {
                            return "";
                        }
                    }
                }
            }
        }
        return null;
    }
}
