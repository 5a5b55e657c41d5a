/*
 * Draws a funnel chart from an array of RateEntry values, one horizontal band per entry. The bands
 * sit in the middle six tenths of the view: a full-width rectangle on top, trapezoids that narrow
 * by a fixed step in the middle, and a narrow rectangle at the bottom. Over the bands it writes
 * each value followed by "组", writes the labels in the right margin, and draws a line in each
 * entry's colour from the label towards its band. setData stores the entries and requests a
 * redraw. onDraw relies on the geometry that onSizeChanged computes, and shows a grey placeholder
 * when there is no data.
 */
package com.kakao.report.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.utils.Utils;
import com.kakao.report.model.RateEntry;
import com.dorvono.dorvono.utils.AbScreenUtil;

public class ConversionRateChart extends View{


    Context context;
    Paint paint;

    int width;
    int height;
    int viewLeft;
    int viewWidth;
    int viewHeight;


    RateEntry[] entries;

    public ConversionRateChart(Context context) {
        super(context);
        init(context);
    }

    public ConversionRateChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConversionRateChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }


    /**
     * The array is kept by reference, not copied. postInvalidate may be called from any thread.
     */
    public void setData(RateEntry[] entries){
        this.entries = entries;
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.viewWidth = w;
        this.viewHeight = h;
        // With integer math, a 1000px view gives viewLeft 200 and width 600. That leaves a 200px
        // right margin, from 800 to 1000, whose centre at 900 is where the labels go.
        viewLeft = (viewWidth / 10)*2;
        width = (viewWidth / 10)*6;
        height = viewHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A null or empty array draws only the centred placeholder text and skips the funnel
        // entirely.
        if (entries==null || entries.length==0){
            String text = "暂无数据";
            paint.setColor(Color.GRAY);
            paint.setTextSize(dp2px(16));
            int w = Utils.calcTextWidth(paint, text);
            int h = Utils.calcTextHeight(paint, text);
            canvas.drawText(text, (viewWidth/2 - w/2), (viewHeight/2 + h/2), paint);

            return;
        }



        // The translation lets the shapes use coordinates from 0 to width. restore() runs before
        // any text is drawn, so the text uses view coordinates again.
        canvas.save();
        canvas.translate(viewLeft, 0);

        // Each band's height comes from integer division, so any remainder stays blank at the
        // bottom; for example, height 500 with 4 entries gives 125.
        int item = height/entries.length;
        // With width 600, smallestWidth is 151 and offset is 225. With 4 entries, offsetItem is
        // 112.
        int smallestWidth = width*253/1005;
        int offset = width/2-smallestWidth/2;
        // only the middle (trapezoid) entries use the step, so two entries need none
        int offsetItem = entries.length > 2 ? offset/(entries.length-2) : 0;


        //draw shapes
        for (int i = 0; i < entries.length; i++) {
            RateEntry entry = entries[i];

            paint.setColor(entry.getColor());

            // A single entry takes this branch only, drawing one full rectangle. Two entries give
            // this rectangle plus the narrow one, with no trapezoid between them.
            if (i == 0){
                canvas.drawRect(0, 0, width, item*(i+1), paint);
            } else if (i != entries.length-1){
                // Each trapezoid's top edge is inset by (i-1)*offsetItem and its bottom edge by
                // i*offsetItem, so neighbouring bands join edge to edge. With the numbers above,
                // band 1 runs from 0–600 at the top to 112–488 at the bottom, and band 2 narrows
                // to 224–376.
                Path path = new Path();
                path.moveTo((i-1)*offsetItem, item*i);
                path.lineTo(width-(i-1)*offsetItem, item*i);
                path.lineTo(width-i*offsetItem, item*(i+1));
                path.lineTo(i*offsetItem, item*(i+1));
                path.close();
                canvas.drawPath(path, paint);
            } else {
                // The narrow rectangle is centred; with the numbers above it spans 225–375.
                canvas.drawRect(width/2-smallestWidth/2, item*i, width/2+smallestWidth/2, item*(i+1), paint);
            }
        }

        canvas.restore();

        //draw values
        paint.setColor(0xffffffff);
        // Values are centred on viewWidth/2, which is also the funnel's centre because viewLeft +
        // width/2 is half the view. Adding h/2 to the band's midpoint centres the text vertically.
        paint.setTextSize(dp2px(12));
        for (int i = 0; i < entries.length; i++) {
            RateEntry entry = entries[i];
            String text = entry.getValue() + "组";
            int w = Utils.calcTextWidth(paint, text);
            int h = Utils.calcTextHeight(paint, text);
            canvas.drawText(text, viewWidth/2 - w/2, item * i + item / 2 + h / 2, paint);
        }


        //draw labels
        paint.setColor(0x66000000);
        paint.setTextSize(dp2px(12));
        for (int i = 0; i < entries.length; i++) {
            RateEntry entry = entries[i];
            String text = entry.getLabel();
            int w = Utils.calcTextWidth(paint, text);
            int h = Utils.calcTextHeight(paint, text);
            // Each label is centred on the middle of the right margin (900 in the 1000px example).
            canvas.drawText(text, (viewWidth - viewLeft/2 - w/2), item * i + item / 2 + h / 2, paint);
        }


        //draw lines
        for (int i = 0; i < entries.length; i++) {
            RateEntry entry = entries[i];
            paint.setColor(entry.getColor());
            String label = entry.getLabel();
            // The label is measured with the 12dp text size set for the labels just above. This
            // makes each line start 6dp left of the label text, so that size must be set before
            // this loop.
            int w = Utils.calcTextWidth(paint, label);
            if (i == 0){
                // The funnel's right edge is viewWidth - viewLeft, because viewLeft + width is
                // eight tenths of the view. The line therefore stops 8dp short of the top
                // rectangle.
                canvas.drawLine(viewWidth - viewLeft/2 - w/2 - AbScreenUtil.dip2px(6), item * i + item / 2,
                        viewWidth - viewLeft + AbScreenUtil.dip2px(8), item * i + item / 2, paint);
            } else if (i != entries.length-1){
                // Each middle band's line end moves left by offsetItem per band; for i=1 in the
                // example it ends at 788 minus 6dp.
                canvas.drawLine(viewWidth - viewLeft/2 - w/2 - AbScreenUtil.dip2px(6), item * i + item / 2,
                        viewWidth - viewLeft/2 - offsetItem*i - AbScreenUtil.dip2px(6), item * i + item / 2, paint);
            } else {
                // The last line ends 8dp right of the narrow rectangle's right edge (575 in the
                // example).
                canvas.drawLine(viewWidth - viewLeft/2 - w/2 - AbScreenUtil.dip2px(6), item * i + item / 2,
                        viewWidth/2 + smallestWidth /2 + AbScreenUtil.dip2px(8), item * i + item / 2, paint);
            }
        }
    }


    /**
     * Converts dp to pixels with the display density, for example 12dp at density 3 gives 36px.
     */
    private float dp2px(float dpValue){
        float scale = context.getResources().getDisplayMetrics().density;
        return scale*dpValue;
    }
}
