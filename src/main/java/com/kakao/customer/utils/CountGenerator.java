/*
 * Icon generator whose content is a bare TextView; the R.id.text id lets setContentView pick it up
 * as the label.
 */
package com.kakao.customer.utils;

import android.content.Context;
import android.widget.TextView;

import com.kakao.topsales.customer.R;

/**
 * 圈选数量图标生成
 */
public class CountGenerator extends IconGenerator {

    public CountGenerator(Context context) {
        super(context);
        TextView textView = new TextView(context);
        textView.setId(R.id.text);
        setContentView(textView);
    }
}
