/*
 * View helpers for unit conversion to pixels, view lookup, throttled click handling and showing
 * non-empty text.
 */
package com.dorvono.dorvono.utils;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.dorvono.dorvono.component.http.AppSubscriber;

import java.util.concurrent.TimeUnit;

/**
 * &#064;description:view管理工具
 */
public class AbViewUtil {

    /**
     * 根据手机的分辩率从 dp 的单位 转成为 px(像素)
     */
    public static float dip2px(float dpValue) {
        // Converts dp to pixels with the screen metrics from AbScreenUtil.
        DisplayMetrics mDisplayMetrics = AbScreenUtil.getDisplayMetrics();
        return applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, mDisplayMetrics);
    }

    /**
     * Scales a value to pixels by unit. For example, 10 dp at density 2.0 gives 20 px. Points are
     * 1/72 inch and millimetres 1/25.4 inch, both scaled by xdpi. An unknown unit gives 0.
     */
    public static float applyDimension(int unit, float value, DisplayMetrics metrics) {
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_PX:
                return value;
            case TypedValue.COMPLEX_UNIT_DIP:
                return value * metrics.density;
            case TypedValue.COMPLEX_UNIT_SP:
                return value * metrics.scaledDensity;
            case TypedValue.COMPLEX_UNIT_PT:
                return value * metrics.xdpi * (1.0f / 72);
            case TypedValue.COMPLEX_UNIT_IN:
                return value * metrics.xdpi;
            case TypedValue.COMPLEX_UNIT_MM:
                return value * metrics.xdpi * (1.0f / 25.4f);
        }
        return 0;
    }


    /***
     * 在rootView中查找指定id的view
     */
    public static <T extends View> T findView(@NonNull View rootView, @IdRes int resId) {
        // The return type is inferred from the caller's target type.
        return rootView.findViewById(resId);
    }

    public static void setOnclickLis(final View view, final View.OnClickListener mOnClickListener) {
        // When AbPreconditions.checkNotNullRetureBoolean accepts the listener, clicks go through
        // RxView instead of the plain listener.
        if (AbPreconditions.checkNotNullRetureBoolean(mOnClickListener)) {
            // throttleFirst passes the first click in each 500 ms window and drops later ones,
            // which blocks double taps.
            RxView.clicks(view).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new AppSubscriber<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }

                @Override
                public void onNext(Object o) {
                    mOnClickListener.onClick(view);
                }
            });
        } else {
            // Otherwise the listener is set directly, without throttling.
            view.setOnClickListener(mOnClickListener);
        }
    }


    public static <T extends TextView> void setTextView(T tv, String name) {
        // An empty or null name leaves the view's visibility and text as they were.
        if (!TextUtils.isEmpty(name)) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(name);
        }
    }


}
