/*
 * Robolectric tests that two pickers confirm their starting values. The common picker starts on
 * the item whose id matches the default. The date picker starts on the chosen date and reports it
 * in the given pattern.
 */
package com.dorvono.rxlibui.component.pickview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.kakao.baseplatform.R;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonModel;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonPickPopWinLoop;
import com.dorvono.rxlibui.component.pickview.timepick.DatePickerPopWin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** 选择器按默认值选中,确定时回调选中项 */
@RunWith(RobolectricTestRunner.class)
public class PickPopWinTest {
    /**
     * Written by the listeners; each test reads it after clicking confirm.
     */
    private String picked;

    @Test
    public void commonPickerConfirmsItemWithDefaultId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The default id "2" should preselect the second model.
        CommonPickPopWinLoop<CommonModel> popWin = new CommonPickPopWinLoop<>(activity,
                Arrays.asList(new CommonModel("1", "A级"), new CommonModel("2", "B级"), new CommonModel("3", "C级")),
                new CommonPickPopWinLoop.OnPickCompletedListener() {
                    @Override
                    public void onPickCompleted(String id, String name) {
                        picked = id + name;
                    }
                }, "2");
        // Confirming without scrolling reports the preselected item as id plus name, "2B级".
        popWin.getContentView().findViewById(R.id.btn_confirm).performClick();
        assertEquals("2B级", picked);
    }

    @Test
    public void datePickerStartsAtChosenDateAndKeepsDayInMonth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 2016 is a leap year, so 29 February must stay selected rather than fall back to the
        // 28th.
        DatePickerPopWin popWin = new DatePickerPopWin.Builder(activity, new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                picked = dateDesc;
            }
        }).minYear(2000).maxYear(2030).dateChose("2016-02-29").timeFormate("yyyy年MM月dd日").build();
        // Confirming at once returns the starting date in the "yyyy年MM月dd日" pattern.
        popWin.getContentView().findViewById(R.id.btn_confirm).performClick();
        assertEquals("2016年02月29日", picked);
    }
}
