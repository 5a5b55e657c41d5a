/*
 * Shows a changed value as the new text in red, followed by the old text greyed and struck
 * through. The pair sits on one line if it fits and on two lines otherwise, and when both texts
 * match only the plain text is set. The line count is known only after layout, so the choice is
 * deferred with a post on the view.
 */
package com.kakao.trade.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import com.kakao.topsales.trade.R;

/**
 * 显示新旧文本，必要时换行并设置文本颜色
 */

public class ChangeLineTextUtils {
    private Context context;

    public ChangeLineTextUtils(Context context){
        this.context = context;
    }

    /**
     * oldStr must not be null, since equals is called on it.
     */
    public void changeLine(final TextView textView, final String oldStr, final String newStr){
        if (oldStr.equals(newStr)){
            textView.setText(oldStr);
        }else{
            // 先按单行显示，绘制后根据行数决定是否换行
            textView.setText(newStr + "   " + oldStr);
            // The posted Runnable runs after the view has laid out the single-line text, so
            // getLineCount reflects the real width.
            textView.post(new Runnable() {
                @Override
                public void run() {
                    if (textView.getLineCount() > 1){
                        textView.setText(setSpannableStr(context, newStr + "\n " + oldStr, newStr));
                    }else{
                        textView.setText(setSpannableStr(context, newStr + "   " + oldStr, newStr));
                    }
                }
            });
        }

    }

    /**
     * 设置文字颜色：新文本标红，旧文本置灰并加删除线
     */
    private SpannableString setSpannableStr(Context context, String str, String mark){
        SpannableString spanString = new SpannableString(str);
        ForegroundColorSpan span1 = new ForegroundColorSpan(context.getResources().getColor(R.color.trade_cl_e54539));
        ForegroundColorSpan span2 = new ForegroundColorSpan(context.getResources().getColor(R.color.trade_cl_33000000));
        StrikethroughSpan span3 = new StrikethroughSpan();
        spanString.setSpan(span1, 0, mark.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both layouts start the grey span at a space at mark.length()+2. With new "12" and old
        // "10", "12   10" gets a span from 4 that covers one space and "10". With "12", a newline,
        // a space and "10", the span starts at the space before "10".
        spanString.setSpan(span2, mark.length() + 2, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(span3, mark.length() + 2, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanString;
    }
}
