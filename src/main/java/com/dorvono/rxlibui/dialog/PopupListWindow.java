/*
 * Generic drop-down list shown in a full-screen transparent popup, with rows supplied by
 * subclasses through getView. Rows go into a vertical container inside a scroll view, built either
 * by setData or on the first show. Every selection change rebuilds them all so getView can restyle
 * the chosen row. Clicking a row records the position, notifies the item listener and dismisses; a
 * tap on the surrounding area also dismisses, and every dismissal reaches the close listener.
 */
package com.dorvono.rxlibui.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.baseplatform.R;
import com.dorvono.dorvono.utils.AbScreenUtil;

import java.util.List;

public abstract class PopupListWindow<T> {

    protected Activity mActivity;
    private PopupWindow mWindow;
    private List<T> mData;
    private LinearLayout ll_pop, ll_data;
    private ScrollView sv_data;
    /**
     * -1 means nothing is selected; show then scrolls to the first row.
     */
    private int mCurrentSelectPosition = -1;
    /**
     * When false, clicks still notify and dismiss but leave the selection and highlight unchanged.
     */
    private boolean mRecordPosition = true;
    private OnItemSelectListener onItemSelectListener;
    private OnWindowCloseListener onWindowCloseListener;

    public PopupListWindow(Activity activity) {
        mActivity = activity;
        initWindow();
    }

    public PopupListWindow(Activity activity, List<T> data) {
        mActivity = activity;
        mData = data;
        initWindow();
    }

    private void initWindow() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.popup_list_window, null);
        ll_pop = (LinearLayout) view.findViewById(R.id.ll_pop);
        sv_data = (ScrollView) view.findViewById(R.id.sv_data);
        ll_data = (LinearLayout) view.findViewById(R.id.ll_data);

        // The window fills the screen so that ll_pop can catch taps around the list. Focusable
        // lets it take back presses, and the transparent background keeps the rest of the screen
        // visible.
        mWindow = new SFPopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setAnimationStyle(0);
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        mWindow.setOnDismissListener(new PopupListWindow.PopListDismissListener());
        // Taps on ll_pop that no row consumes dismiss the window.
        ll_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mWindow != null && mWindow.isShowing()) {
                    mWindow.dismiss();
                }
            }
        });
    }

    private void initData() {
        if (mData != null) {
            // Old rows are cleared first, so repeated calls never stack duplicates; a null list
            // leaves the current rows untouched.
            ll_data.removeAllViews();
            for (int i = 0; i < mData.size(); i++) {
                // position is copied to a final local so each click listener keeps its own index.
                final int position = i;
                T item = mData.get(i);
                View view = getView(ll_data, position, item);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // Recording rebuilds every row before the listener runs, so
                        // getCurrentSelectPosition already returns the new index there.
                        if (mRecordPosition) {
                            setCurrentSelectPosition(position);
                        }
                        if (onItemSelectListener != null) {
                            onItemSelectListener.onItemSelect(position);
                        }
                        if (mWindow != null && mWindow.isShowing()) {
                            mWindow.dismiss();
                        }
                    }
                });
                ll_data.addView(view);
            }
        }
    }

    public void setData(List<T> data) {
        mData = data;
        initData();
    }

    /**
     * Returns null for a null or empty list; any other out-of-range position throws from List.get.
     */
    public T getItem(int position) {
        if (mData == null || mData.size() == 0) {
            return null;
        }
        return mData.get(position);
    }

    public void setRecordPosition(boolean recordPosition) {
        mRecordPosition = recordPosition;
    }

    /**
     * Rebuilding the rows is what repaints the highlight.
     */
    public void setCurrentSelectPosition(final int position) {
        mCurrentSelectPosition = position;
        initData();
    }

    public int getCurrentSelectPosition(){
        return mCurrentSelectPosition;
    }

    public void show(View view) {
        // Defaults: centered horizontally with a 5 dp top margin and no other margins.
        show(view, Gravity.CENTER_HORIZONTAL, 0, AbScreenUtil.dip2px(5), 0, 0);
    }

    public void show(View view, final int gravity, final int mLeft, final int mTop, final int mRight, final int mBottom) {
        // Rows are built only if none exist yet, so a list given in the constructor appears on the
        // first show, while later data needs setData.
        if (ll_data.getChildCount() == 0) {
            initData();
        }
        Animation animationStart = AnimationUtils.loadAnimation(mActivity, R.anim.pop_in);
        sv_data.startAnimation(animationStart);
        mWindow.showAsDropDown(view);
        VdsAgent.showAsDropDown(mWindow, view);
        // Sizes and child positions are known only after layout, so the margins, the height cap
        // and the scroll run in a posted task.
        sv_data.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sv_data.getLayoutParams();
                layoutParams.leftMargin = mLeft;
                layoutParams.topMargin = mTop;
                layoutParams.rightMargin = mRight;
                layoutParams.bottomMargin = mBottom;
                // Lists taller than 360 dp are capped at 360 dp and scroll inside sv_data; shorter
                // lists keep their own height.
                if (ll_data.getHeight() > AbScreenUtil.dip2px(360)) {
                    layoutParams.height = AbScreenUtil.dip2px(360);
                }

                ll_pop.setGravity(gravity);

                sv_data.setLayoutParams(layoutParams);
                int firstIndex = mCurrentSelectPosition == -1 ? 0 : mCurrentSelectPosition;
                final View view = ll_data.getChildAt(firstIndex);
                if (view != null) {
                    // scroll so that the selected item is at the top
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // Scrolling by the difference lands at offset view.getTop(): a row at
                            // 240 px with scrollY 40 scrolls by 200 to 240.
                            sv_data.scrollBy(0, view.getTop() - sv_data.getScrollY());
                        }
                    });
                }
            }
        });
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        onItemSelectListener = listener;
    }

    public void setOnWindowCloseListener(OnWindowCloseListener listener){
        onWindowCloseListener = listener;
    }

    public abstract View getView(ViewGroup parent, int position, T t);

    /**
     * Runs on every dismissal, whether it comes from a row click, a tap around the rows, or the
     * window itself.
     */
    private class PopListDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            if (onWindowCloseListener != null) {
                onWindowCloseListener.onWindowClose();
            }
        }
    }

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    public interface OnWindowCloseListener {
        void onWindowClose();
    }
}
