/*
 * A bottom popup with year, month and day wheels, configured through a Builder, that reports the
 * chosen date as numbers and as formatted text. The base constructor calls getConView first, which
 * creates the buttons and wheels; the private constructor then styles them, selects a start date
 * and installs listeners. The month and day adapters are rebuilt whenever the year or month wheel
 * moves, so the month range and day count follow the selection, with caps from currentMonth and
 * currentDay in the last year. Wheel positions are zero-based: year index 0 is minYear, month
 * index 0 is January, day index 0 is day 1.
 */
package com.dorvono.rxlibui.component.pickview.timepick;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.baseplatform.R;
import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.dorvono.rxlibui.view.wheel.OnWheelChangedListener;
import com.dorvono.rxlibui.view.wheel.WheelAdapter;
import com.dorvono.rxlibui.view.wheel.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 年月日选择器
 */
public class DatePickerPopWin extends BasePopWindow {
    private Context mContext;
    private TextView btn_cancel, btn_confirm;
    private WheelView yearWheel, monthWheel, dayWheel;
    private Builder mBuilder;

    private DatePickerPopWin(Builder builder) {
        super(builder.activity);
        mBuilder = builder;
        // The Builder fields can only be applied after super, because the views they style exist
        // only once getConView has run from the base constructor.
        btn_cancel.setText(builder.textCancel);
        btn_confirm.setText(builder.textConfirm);
        btn_cancel.setTextSize(builder.btnTextSize);
        btn_confirm.setTextSize(builder.btnTextSize);
        btn_cancel.setTextColor(builder.colorCancel);
        btn_confirm.setTextColor(builder.colorConfirm);
        yearWheel.setTextSize(builder.viewTextSize);
        monthWheel.setTextSize(builder.viewTextSize);
        dayWheel.setTextSize(builder.viewTextSize);
        // Hiding the day wheel does not stop its adapter updates; confirm then reports day 1.
        dayWheel.setVisibility(builder.showDayMonthYear ? View.VISIBLE : View.GONE);

        // 默认日期取dateChose,解析不了取今天
        Calendar calendar = Calendar.getInstance();
        try {
            // A parse failure or a null dateChose leaves the calendar at the current moment. The
            // pattern is fixed, so dateChose must be yyyy-MM-dd whatever timeFormate is.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(builder.dateChose));
        } catch (ParseException | NullPointerException e) {
            // 用今天
        }
        yearWheel.setAdapter(new NumberAdapter(builder.minYear, builder.maxYear, R.string.picker_year));
        // The year index is an offset from minYear: with minYear 1900 and a date in 2017, the
        // wheel is set to 117.
        yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - builder.minYear);
        // Order matters. Months are rebuilt for the chosen year before a month is selected, and
        // days are rebuilt for that year and month before a day is selected, so each selection
        // lands in a range that fits.
        updateMonths();
        // Calendar.MONTH is zero-based and maps directly to the wheel index: March is 2.
        monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
        updateDays();
        // The day index is the day minus one, so the 15th is index 14.
        dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        // A year change can alter both the month cap and, through February, the day count, so both
        // are rebuilt. A month change affects only the days.
        yearWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateMonths();
                updateDays();
            }
        });
        monthWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        });
    }

    private int getYear() {
        // This is the inverse of the offset used when selecting: index 117 with minYear 1900 gives
        // 2017.
        return mBuilder.minYear + yearWheel.getCurrentItem();
    }

    /**
     * 最大年份内月份不超过currentMonth
     */
    private void updateMonths() {
        // The month wheel stops at currentMonth only in maxYear and only when currentMonth is
        // positive. For example, maxYear 2020 with currentMonth 6 offers months 1 to 6 for 2020
        // and 1 to 12 for other years.
        int max = getYear() == mBuilder.maxYear && mBuilder.currentMonth > 0 ? mBuilder.currentMonth : 12;
        monthWheel.setAdapter(new NumberAdapter(1, max, R.string.picker_month));
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // The day is set to 1 before asking for the month length, so today's day number cannot
        // roll the calendar into the next month; a 31st carried into February would move to March.
        c.set(getYear(), monthWheel.getCurrentItem(), 1);
        // For example, February 2016 gives 29 and February 2017 gives 28.
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The day cap applies only to maxYear's currentMonth, only when currentDay is positive,
        // and can never raise the month length: currentDay 31 in a 30-day month still gives 30.
        if (getYear() == mBuilder.maxYear && monthWheel.getCurrentItem() + 1 == mBuilder.currentMonth && mBuilder.currentDay > 0) {
            max = Math.min(max, mBuilder.currentDay);
        }
        dayWheel.setAdapter(new NumberAdapter(1, max, R.string.picker_day));
    }

    @Override
    protected View getConView(Context context) {
        // Kept for NumberAdapter, which formats items through string resources after construction.
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.base_pop_picker, null);
        btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        btn_confirm = (TextView) view.findViewById(R.id.btn_confirm);
        LinearLayout ll_wheels = (LinearLayout) view.findViewById(R.id.ll_wheels);
        yearWheel = new WheelView(context);
        monthWheel = new WheelView(context);
        dayWheel = new WheelView(context);
        // Zero width with equal weights splits the row into three equal columns.
        for (WheelView wheel : new WheelView[]{yearWheel, monthWheel, dayWheel}) {
            ll_wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int month = monthWheel.getCurrentItem() + 1;
                // With the day wheel hidden the day is 1, so both the callback numbers and the
                // text describe the first of the month.
                int day = mBuilder.showDayMonthYear ? dayWheel.getCurrentItem() + 1 : 1;
                Calendar c = Calendar.getInstance();
                // Calendar months are zero-based, hence month - 1. The time of day stays at the
                // current time, since only year, month and day are set.
                c.set(getYear(), month - 1, day);
                // The text uses timeFormate, by default yyyy-MM-dd, for example 2017-03-15; the
                // numbers passed with it are a one-based month and day.
                String desc = new SimpleDateFormat(mBuilder.timeFormate, Locale.CHINA).format(c.getTime());
                // The Builder's listener is called without a null check, so a listener is
                // required.
                mBuilder.listener.onDatePickCompleted(getYear(), month, day, desc);
                dismiss();
            }
        });
        return view;
    }

    /**
     * 从min到max的数字,按格式显示(如 2017年)
     */
    private class NumberAdapter implements WheelAdapter {
        private final int min, max, formatRes;

        NumberAdapter(int min, int max, int formatRes) {
            this.min = min;
            this.max = max;
            this.formatRes = formatRes;
        }

        @Override
        public int getItemsCount() {
            // The range is inclusive: min 1 and max 12 gives 12 items.
            return max - min + 1;
        }

        @Override
        public String getItem(int index) {
            // The number is passed as the argument to the format resource, for example 2017 for
            // the year resource. mContext is already set because getConView assigns it before any
            // adapter exists.
            return mContext.getString(formatRes, min + index);
        }

        @Override
        public int getMaximumLength() {
            // The digits of max plus one: max 2027 gives 5.
            return String.valueOf(max).length() + 1;
        }
    }

    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    public static class Builder {
        private final Activity activity;
        private final OnDatePickedListener listener;
        private String textConfirm = "";
        private String textCancel = "";
        private int btnTextSize = 16;
        private int viewTextSize = 25;
        private int colorCancel = 0xFF999999;
        private int colorConfirm = 0xFF0091E8;
        private int minYear = 1900;
        /**
         * The default upper bound is ten years past the year in which the Builder is created.
         */
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 10;
        /**
         * currentMonth and currentDay default to 0, which turns off the caps in updateMonths and
         * updateDays.
         */
        private int currentMonth;
        private int currentDay;
        private String dateChose;
        private boolean showDayMonthYear = true;
        private String timeFormate = "yyyy-MM-dd";

        public Builder(Activity activity, OnDatePickedListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        public Builder btnTextSize(int btnTextSize) {
            this.btnTextSize = btnTextSize;
            return this;
        }

        public Builder viewTextSize(int viewTextSize) {
            this.viewTextSize = viewTextSize;
            return this;
        }

        public Builder colorCancel(int colorCancel) {
            this.colorCancel = colorCancel;
            return this;
        }

        public Builder colorConfirm(int colorConfirm) {
            this.colorConfirm = colorConfirm;
            return this;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        /**
         * 最大年份里可选的最大月份
         */
        public Builder currentMonth(int currentMonth) {
            this.currentMonth = currentMonth;
            return this;
        }

        /**
         * 最大年份最大月份里可选的最大日
         */
        public Builder currentDay(int currentDay) {
            this.currentDay = currentDay;
            return this;
        }

        /**
         * @param dateChose 默认日期 yyyy-MM-dd
         */
        public Builder dateChose(String dateChose) {
            this.dateChose = dateChose;
            return this;
        }

        /**
         * @param show 是否显示日
         */
        public Builder showDayMonthYear(boolean show) {
            this.showDayMonthYear = show;
            return this;
        }

        /**
         * @param timeFormate 回调中日期文字的格式
         */
        public Builder timeFormate(String timeFormate) {
            this.timeFormate = timeFormate;
            return this;
        }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }
}
