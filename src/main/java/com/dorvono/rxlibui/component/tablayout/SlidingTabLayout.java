/*
 * Shows a row of text tabs tied to a ViewPager and draws a 2 dp bar under the selected tab.
 * setViewPager builds one TextView per title and registers a page listener. Tab clicks move the
 * pager, and page changes update mCurrentTab. Every path ends in updateTabs, which resizes and
 * recolors all tabs and requests a redraw. onDraw then paints the bar at the selected tab's
 * bounds.
 */
package com.dorvono.rxlibui.component.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.baseplatform.R;

/**
 * 与ViewPager联动的标签栏,当前标签下有指示线
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint();
    private final float mDensity;
    private ViewPager mViewPager;
    private int mCurrentTab;
    private float mTabWidth;
    private float mIndicatorMarginLeft, mIndicatorMarginTop, mIndicatorMarginRight, mIndicatorMarginBottom;

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mCurrentTab = position;
            updateTabs();
        }
    };

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        // Fill viewport lets the tab container stretch to the full width so that equally weighted
        // tabs can share it. setWillNotDraw(false) is needed for onDraw to run on this ViewGroup.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(getResources().getColor(R.color.sys_blue));
    }

    public void setViewPager(ViewPager viewPager) {
        // The pager must already have an adapter; a null page title becomes an empty label.
        PagerAdapter adapter = viewPager.getAdapter();
        String[] titles = new String[adapter.getCount()];
        for (int i = 0; i < titles.length; i++) {
            CharSequence title = adapter.getPageTitle(i);
            titles[i] = title == null ? "" : title.toString();
        }
        setViewPager(viewPager, titles);
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        // Detaching from the previous pager stops its page changes from moving this tab bar.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(mPageChangeListener);
        mTabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setMinHeight((int) (44 * mDensity));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
            mTabsContainer.addView(tab);
        }
        // Starts from the pager's current page so that the highlight matches it before any change.
        mCurrentTab = viewPager.getCurrentItem();
        updateTabs();
    }

    public void setCurrentTab(int position) {
        mCurrentTab = position;
        if (mViewPager != null) {
            // When the page changes, the pager listener also sets mCurrentTab and updates the
            // tabs. The assignment above covers the case where no pager is set.
            mViewPager.setCurrentItem(position);
        }
        updateTabs();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /**
     * @param tabWidth 标签宽度 dp, 0 为平分
     */
    public void setTabWidth(float tabWidth) {
        mTabWidth = tabWidth;
        updateTabs();
    }

    /**
     * 指示线的边距 dp
     */
    public void setIndicatorMargin(float left, float top, float right, float bottom) {
        mIndicatorMarginLeft = left;
        mIndicatorMarginTop = top;
        mIndicatorMarginRight = right;
        mIndicatorMarginBottom = bottom;
        invalidate();
    }

    private void updateTabs() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            // A positive width is in dp, so 80 at density 3 gives 240 px per tab. A width of 0
            // gives each tab weight 1 and zero base width, which splits the container evenly.
            tab.setLayoutParams(mTabWidth > 0
                    ? new LinearLayout.LayoutParams((int) (mTabWidth * mDensity), LinearLayout.LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tab.setTextColor(i == mCurrentTab ? getResources().getColor(R.color.sys_blue) : 0xFF666666);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An out-of-range index gives null, so nothing is drawn when the current tab does not
        // exist.
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        // The bar is 2 dp tall and sits mIndicatorMarginBottom dp above the bottom edge. The left
        // and right margins, also in dp, pull it in from the tab's edges.
        float bottom = getHeight() - mIndicatorMarginBottom * mDensity;
        canvas.drawRect(tab.getLeft() + mIndicatorMarginLeft * mDensity, bottom - 2 * mDensity,
                tab.getRight() - mIndicatorMarginRight * mDensity, bottom, mIndicatorPaint);
    }
}
