/*
 * Makes an activity closable by dragging from its left edge. attach moves the window's content
 * view into a SwipeLayout. That layout intercepts a rightward move that starts near the edge,
 * slides the content with the finger, and on release either finishes the activity or snaps the
 * content back. While dragging, onScroll can shift the content of the page beneath, found through
 * SwipeBackHelper, so that it slides in from the left. The settings are plain fields read at touch
 * time.
 */
package com.dorvono.rxlibui.component.swipbackhelper;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 一个可右滑关闭的页面
 */
public class SwipeBackPage {
    final Activity activity;
    private boolean enable = true;
    private float sensitivity = 0.5f;
    private float edgePercent = 0.1f;
    private boolean relateEnable = false;
    private int relateOffset = 500;
    private View content;

    SwipeBackPage(Activity activity) {
        this.activity = activity;
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    /**
     * 对横向滑动手势的敏感程度。0为迟钝 1为敏感
     */
    public SwipeBackPage setSwipeSensitivity(float sensitivity) {
        this.sensitivity = sensitivity;
        return this;
    }

    /**
     * 可滑动的范围。百分比。1表示整个屏幕
     */
    public SwipeBackPage setSwipeEdgePercent(float edgePercent) {
        this.edgePercent = edgePercent;
        return this;
    }

    /**
     * 是否与下一级activity联动
     */
    public SwipeBackPage setSwipeRelateEnable(boolean relateEnable) {
        this.relateEnable = relateEnable;
        return this;
    }

    public SwipeBackPage setSwipeRelateOffset(int relateOffset) {
        this.relateOffset = relateOffset;
        return this;
    }

    // 把页面内容放入可拖动的容器中
    void attach() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Returns early when there is nothing to wrap or the content is already wrapped, so
        // calling attach twice does not nest layouts.
        if (decor.getChildCount() == 0 || decor.getChildAt(0) instanceof SwipeLayout) {
            return;
        }
        content = decor.getChildAt(0);
        decor.removeView(content);
        SwipeLayout layout = new SwipeLayout(activity);
        layout.addView(content);
        decor.addView(layout);
    }

    // 拖动进度 0-1，联动下层页面
    private void onScroll(float percent) {
        SwipeBackPage pre = SwipeBackHelper.getPrePage(this);
        if (relateEnable && pre != null && pre.content != null) {
            // With relateOffset 500 and the drag at half the width, the page beneath sits at -250
            // px; at percent 1 it reaches 0. The percent 0 case resets it to 0 instead of leaving
            // it at -500.
            pre.content.setTranslationX(-relateOffset * (1 - percent));
            if (percent == 0) {
                pre.content.setTranslationX(0);
            }
        }
    }

    private class SwipeLayout extends FrameLayout {
        private float downX;
        private boolean dragging;

        SwipeLayout(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!enable) {
                return false;
            }
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                dragging = false;
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE && downX <= getWidth() * edgePercent) {
                // 灵敏度越高，开始拖动所需距离越小
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * (2 - sensitivity * 2 + 0.1f);
                // A drag needs a down point within edgePercent of the width, for example the first
                // 108 px of 1080 at 0.1. It must also travel past the touch slop times (2.1 - 2 ×
                // sensitivity): 2.1× at 0, 1.1× at 0.5 and 0.1× at 1.
                dragging = ev.getX() - downX > slop;
            }
            // Once this is true, returning it takes the gesture away from the children, and the
            // remaining events go to onTouchEvent.
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!enable || content == null) {
                return false;
            }
            float dx = Math.max(0, ev.getX() - downX);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Accepting the down event only at the edge means this layout receives the
                    // rest of the gesture when no child took it.
                    return downX <= getWidth() * edgePercent;
                case MotionEvent.ACTION_MOVE:
                    content.setTranslationX(dx);
                    onScroll(getWidth() == 0 ? 0 : dx / getWidth());
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    // Releasing past a third of the width, for example 360 px of 1080, closes the
                    // page. The transition is turned off because the content has already slid
                    // away.
                    if (dx > getWidth() / 3f) {
                        onScroll(1);
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    } else {
                        content.setTranslationX(0);
                        onScroll(0);
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
