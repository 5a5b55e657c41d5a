/*
 * Shows date and list pickers from an Activity and feeds their results back into a TextView or a
 * caller's listener. The date overloads chain down to one that fills in defaults before building a
 * DatePickerPopWin: today's date, the year bounds and a no-op listener. The list overloads build a
 * CommonPickPopWinLoop whose starting value comes either from a TextView's text or from a default
 * id.
 */
package com.kakao.customer.utils;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.kakao.topsales.customer.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonModel;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonPickPopWinLoop;
import com.dorvono.rxlibui.component.pickview.timepick.DatePickerPopWin;

import java.util.Calendar;
import java.util.List;

/**
 * desc: Picker简化类,需要用的时候自己加，别全部加
 */

public class PickUtils {

    /**
     * 直接从TextView中拿值作为日期.<br>
     * 默认上线 今年+10年, 下限1950年
     */
    public static void showYearMonthDayPicker(Activity aty, @Nullable TextView textView) {
        // Zero for both bounds selects the defaults applied in the last overload.
        showYearMonthDayPicker(aty, textView, 0, 0);
    }

    /**
     * 直接从TextView中拿值作为日期.<br>
     * minYear/maxYear不大于0时, 默认上线 今年+10年, 下限1950年
     */
    public static void showYearMonthDayPicker(Activity aty, @Nullable TextView textView, int minYear, int maxYear) {
        // The TextView's current text is the starting date, and the picked dateDesc is written
        // back into it; with no TextView the picker opens on today and the choice is discarded.
        if (textView != null)
            showYearMonthDayPicker(aty, textView.getText().toString(), minYear, maxYear, new DatePickerPopWin.OnDatePickedListener() {
                @Override
                public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                    textView.setText(dateDesc);
                }
            });
        else
            showYearMonthDayPicker(aty, "", minYear, maxYear, null);
    }

    /**
     * @param aty
     * @param defaultDate 格式 yyyy-MM-dd, 为空时取当前日期
     */
    public static void showYearMonthDayPicker(Activity aty, @Nullable String defaultDate, int minYear, int maxYear, @Nullable DatePickerPopWin.OnDatePickedListener listener) {
        // An empty or null default falls back to today in yyyy-MM-dd, the same format the picker
        // is given below.
        if (TextUtils.isEmpty(defaultDate)) {
            defaultDate = AbDateUtil.getCurrentDate("yyyy-MM-dd");
        }
        if (listener == null) {
            // A no-op listener keeps the builder from receiving null.
            listener = new DatePickerPopWin.OnDatePickedListener() {
                @Override
                public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                    //do nothing
                }
            };
        }

        // A bound of 0 or less is replaced, so minYear -1 becomes 1950 and maxYear 0 becomes the
        // current year plus 10.
        final DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(aty, listener)
                .textConfirm(BaseLibConfig.getString(R.string.customer_confirm))
                .textCancel(BaseLibConfig.getString(R.string.customer_cancel))
                .btnTextSize(16)
                .viewTextSize(25)
                .colorCancel(aty.getResources().getColor(R.color.customer_black_alpha66))
                .colorConfirm(aty.getResources().getColor(R.color.customer_blue))
                .minYear(minYear <= 0 ? 1950 : minYear)
                .maxYear(maxYear <= 0 ? Calendar.getInstance().get(Calendar.YEAR) + 10 : maxYear)
                .dateChose(defaultDate)
                .showDayMonthYear(true)
                .timeFormate("yyyy-MM-dd")
                .build();
        pickerPopWin.showPop(aty);
    }

    /**
     * 通用的选择，选中后在TextView上设置文本和id
     *
     * @param activity
     * @param textView
     * @param infoList
     */
    public static void showCommonPicker(Activity activity, TextView textView, List<CommonModel> infoList, @Nullable CommonPickPopWinLoop.OnPickCompletedListener completedListener) {
        // With no caller listener, a pick sets name as the text and id as the tag of textView,
        // when textView exists.
        if (completedListener == null) {
            completedListener = new CommonPickPopWinLoop.OnPickCompletedListener() {

                @Override
                public void onPickCompleted(String id, String name) {
                    if (textView != null) {
                        textView.setText(name);
                        textView.setTag(id);
                    }
                }
            };
        }
        // The TextView's text is passed as the starting value, or "" when there is no TextView.
        CommonPickPopWinLoop pickPopWinLoop = new CommonPickPopWinLoop<>(activity, textView == null ? "" : textView.getText().toString(), infoList, completedListener);
        pickPopWinLoop.showPop(activity);
    }

    /**
     * 同上，只是多加了一个defId属性
     *
     * @param activity
     * @param infoList
     */
    public static void showCommonPicker(Activity activity, List<CommonModel> infoList, @Nullable String defId, @Nullable CommonPickPopWinLoop.OnPickCompletedListener completedListener) {
        // A null defId is passed as "", while completedListener is passed on as is, even when
        // null.
        CommonPickPopWinLoop pickPopWinLoop = new CommonPickPopWinLoop<>(activity, infoList, completedListener, defId == null ? "" : defId);
        pickPopWinLoop.showPop(activity);
    }

    /**
     * 同上，只是多加了一个取消监听
     *
     * @param activity
     * @param infoList
     */
    public static void showCommonPicker(Activity activity, List<CommonModel> infoList, @Nullable String defId, @Nullable CommonPickPopWinLoop.OnPickCompletedListener completedListener, @Nullable CommonPickPopWinLoop.CancelListener cancelListener) {
        CommonPickPopWinLoop pickPopWinLoop = new CommonPickPopWinLoop<>(activity, infoList, completedListener, defId == null ? "" : defId);
        // The cancel listener is set before showPop, so it is in place once the popup is showing.
        pickPopWinLoop.setCancelListener(cancelListener);
        pickPopWinLoop.showPop(activity);
    }
}
