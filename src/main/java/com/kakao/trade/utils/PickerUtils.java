/*
 * Opens two popup pickers bound to a TextView: a year-month-day date picker and a list picker over
 * CommonModel items. Each starts from the view's current text, writes the picked value back into
 * the view and then calls the optional PickCallback, so callers react to a choice by reading the
 * view.
 */
package com.kakao.trade.utils;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.kakao.topsales.trade.R;
import com.dorvono.rxlibui.component.pickview.timepick.DatePickerPopWin;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonModel;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonPickPopWinLoop;

import java.util.List;

public class PickerUtils {
    /**
     * Called after the view has been updated and receives that same view.
     */
    public interface PickCallback{
        void doWork(TextView textView);
    }

    /**
     * 获取当前年份
     */
    public static int getCurrentYear() {
        return AbStdDateUtils.getYear();
    }

    public static void showYearMonthDayPicker(Activity aty, final TextView textView, final PickCallback pickCallback) {
        // Non-empty text is passed as the initial date, so it should follow the yyyy-MM-dd format
        // set below.
        String selectedTime = textView.getText().toString();
        // An empty view falls back to 1990-01-01, which lies inside the range of 1987 to the
        // current year set below.
        if (selectedTime.equals("")){
            selectedTime = "1990-01-01";
        }
        DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(aty, new DatePickerPopWin.OnDatePickedListener()
        {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc)
            {
                textView.setText(dateDesc);
                // The callback is optional; when it is null, only the text is updated.
                if (pickCallback != null){
                    pickCallback.doWork(textView);
                }
            }
        }).textConfirm(aty.getResources().getString(R.string.common_ok))
                .textCancel(aty.getResources().getString(R.string.trade_cancel))
                .btnTextSize(16)// button text size
                .viewTextSize(25)// pick view text size
                .colorCancel(Color.parseColor("#999999"))//color of cancel button
                .colorConfirm(Color.parseColor("#0091e8"))//color of confirm button
                .minYear(1987)
                .maxYear(getCurrentYear())// max year in loop
                .currentMonth(AbStdDateUtils.getMonth())
                .currentDay(AbStdDateUtils.getDay())
                .dateChose(selectedTime) // date chose when init popwindow
                .showDayMonthYear(true)
                .timeFormate("yyyy-MM-dd")
                .build();
        pickerPopWin.showPop(aty);
    }

    public static void showCommonPicker(Activity activity, final TextView textView, final PickCallback pickCallback, List<CommonModel> modelList){
        // The view's current text is passed as the initially selected entry.
        CommonPickPopWinLoop pickPopWinLoop = new CommonPickPopWinLoop(activity, textView.getText().toString(), modelList, new CommonPickPopWinLoop.OnPickCompletedListener() {
            @Override
            public void onPickCompleted(String id, String name) {
                textView.setText(name);
                // The chosen id is kept as the view's tag, so callers read the id with getTag and
                // the visible name with getText.
                textView.setTag(id);
                if (pickCallback != null){
                    pickCallback.doWork(textView);
                }
            }
        });
        pickPopWinLoop.showPop(activity);
    }
}
