/*
 * A CountDownTimer that drives a resend button. While ticking it keeps the TextView disabled and
 * shows the remaining whole seconds. On finish it re-enables the button with the get-again text.
 * When tag is true it also switches the text color between a ticking color and a finished color.
 */
package com.dorvono.rxlibui.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.kakao.baseplatform.R;

/**
 * 计时器
 */
public class CountDownUtils extends CountDownTimer {
    private TextView button;
    private boolean tag;
    private Context context;


    public CountDownUtils(long millisInFuture, long countDownInterval, TextView button, boolean isTag, Context context) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.tag = isTag;
        this.context = context;
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(context.getResources().getString(R.string.get_again));
        if (tag == true) {
            button.setTextColor(Color.parseColor("#f64c48"));
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division truncates the seconds; for example, 59400 ms left shows 59.
        button.setText("获取中" + millisUntilFinished / 1000 + "秒");
        if (tag == true) {
            button.setTextColor(Color.parseColor("#666666"));
        }
    }
}
