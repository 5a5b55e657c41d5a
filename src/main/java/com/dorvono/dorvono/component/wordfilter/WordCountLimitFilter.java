/*
 * Input filter that caps text at mMax units as measured by AbStringUtils. Input that does not fit
 * is refused or cut to a prefix, and the OverLimitWordCount listener, when set, is told.
 */
package com.dorvono.dorvono.component.wordfilter;

import android.text.InputFilter;
import android.text.Spanned;

import com.dorvono.dorvono.utils.AbStringUtils;

/**
 * 限制输入的文字个数，可以输入汉字，拼音字母，符号个数按照一个中文一个计数算
 *
 */
public class WordCountLimitFilter implements InputFilter {
    private final int mMax;
    private OverLimitWordCount mOverLimitWordCount;

    public WordCountLimitFilter(int max) {
        mMax = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // Length of the selected span being replaced, which is freed before the new text is
        // counted.
        int mSelDstart = AbStringUtils.getWordLength(dest.subSequence(dstart, dend).toString());
        //当前输入的字符串长度
        int mDestLength = AbStringUtils.getWordLength(dest.toString());

        //需要输入的字符串长度
        int mSouceLength = AbStringUtils.getWordLength(source.subSequence
                (start, end).toString());
        //可输入长度
        int mAvailableLength = mMax - (mDestLength - mSelDstart);
        //没可用的输入长度,需要防止替换间断问题
        if (mAvailableLength <= 0) {
            if (null != mOverLimitWordCount) {
                mOverLimitWordCount.onHasOverLimitCount();
            }
            return "";
        } else if (mAvailableLength >= mSouceLength) {
            //可用输入长度大于需要拷贝的字符串长度，继续输入
            return null;
        } else {
            //可用输入长度小于需要拷贝的字符串长度
            int indexEnd = start - 1;
            int indexStart = end - 1;
            int mValidLength = 0;
            do {
                indexEnd++;

                //需要拷贝的字符长度
                mValidLength += AbStringUtils.getACharLength(source.charAt
                        (indexEnd));
                //可用输入长度
                if (mValidLength > mAvailableLength) {
                    break;
                }
            } while (indexEnd < indexStart);

            if (null != mOverLimitWordCount) {
                mOverLimitWordCount.onHasOverLimitCount();
            }
            // indexEnd is the char that overflowed, so it is left out of the kept prefix.
            return source.subSequence(start, indexEnd);
        }
    }
}
