/*
 * Static shortcuts that build, configure and show picker and list popups in one call. They cover
 * single-column pickers with a default chosen by id or by text, a date picker that writes into a
 * TextView, and a string list popup.
 */
package com.dorvono.rxlibui.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.baseplatform.R;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonPickPopWinLoop;
import com.dorvono.rxlibui.component.pickview.timepick.DatePickerPopWin;
import com.dorvono.rxlibui.component.pickview.view.PickerItem;
import com.dorvono.rxlibui.dialog.PopupListWindow;

import java.util.Calendar;
import java.util.List;

/**
 * 选择器简化类
 */
public class PickUtils {

    /**
     * 单列选择,defId为默认选中项的id
     */
    public static <T extends PickerItem> void showCommonPicker(Activity activity, String defId, List<T> list, CommonPickPopWinLoop.OnPickCompletedListener listener) {
        // The overloads are told apart by parameter order: a String before the list is a default
        // id, and a String after the listener is default text.
        new CommonPickPopWinLoop<>(activity, list, listener, defId).showPop(activity);
    }

    /**
     * 同上,带取消监听
     */
    public static <T extends PickerItem> void showCommonPicker(Activity activity, List<T> list, String defId, CommonPickPopWinLoop.OnPickCompletedListener listener,
                                                               CommonPickPopWinLoop.CancelListener cancelListener) {
        CommonPickPopWinLoop<T> popWin = new CommonPickPopWinLoop<>(activity, list, listener, defId);
        // The cancel listener is attached before showPop, so it is in place once the popup is
        // visible.
        popWin.setCancelListener(cancelListener);
        popWin.showPop(activity);
    }

    /**
     * 单列选择,defText为默认选中项的文字
     */
    public static <T extends PickerItem> void showCommonPicker(Activity activity, List<T> list, CommonPickPopWinLoop.OnPickCompletedListener listener, String defText) {
        new CommonPickPopWinLoop<>(activity, defText, list, listener).showPop(activity);
    }

    /**
     * 从TextView中取默认日期(yyyy-MM-dd),选中后写回
     */
    public static void showYearMonthDayPicker(Activity activity, final TextView textView) {
        new DatePickerPopWin.Builder(activity, new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                // dateDesc from the picker replaces the text, so the next call starts from the
                // chosen date.
                textView.setText(dateDesc);
            }
        }).textConfirm(activity.getString(R.string.dialog_confirm))
                .textCancel(activity.getString(R.string.dialog_cancel))
                .minYear(1950)
                .maxYear(Calendar.getInstance().get(Calendar.YEAR) + 10)
                .dateChose(textView.getText().toString())
                .build()
                .showPop(activity);
    }

    /**
     * 文字列表弹窗
     */
    public static PopupListWindow<String> getPopupWindow(Activity activity, List<String> list, PopupListWindow.OnItemSelectListener listener,
                                                         PopupListWindow.OnWindowCloseListener closeListener) {
        PopupListWindow<String> window = new PopupListWindow<String>(activity, list) {
            @Override
            public View getView(ViewGroup parent, int position, String s) {
                // Each row inflates popup_list_item using parent only for layout parameters,
                // without attaching it, and shows the string in tv_name. mActivity comes from
                // PopupListWindow.
                View view = LayoutInflater.from(mActivity).inflate(R.layout.popup_list_item, parent, false);
                ((TextView) view.findViewById(R.id.tv_name)).setText(s);
                return view;
            }
        };
        window.setOnItemSelectListener(listener);
        window.setOnWindowCloseListener(closeListener);
        window.setData(list);
        // The window is returned without being shown; the caller decides when and where to display
        // it.
        return window;
    }
}
