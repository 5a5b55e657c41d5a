/*
 * A frame that lets its content be dragged down to trigger a refresh, and that asks for the next
 * page when a RecyclerView child reaches its bottom. A header text is added in the constructor,
 * and any later child becomes the content. Dragging moves the content down by half the finger
 * distance, and releasing past a fixed threshold starts a refresh through the listener.
 * mRefreshing and mLoading block repeat requests until the caller calls refreshComplete, which
 * also snaps the content back.
 */
package com.dorvono.rxlibui.component.pullrefresh.kkrefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kakao.baseplatform.R;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;

/**
 * 下拉刷新、滑到底部加载更多的容器,内容为其中的列表
 */
public class KkPullLayout extends FrameLayout {
    private final TextView mHeader;
    private final int mTouchSlop;
    private final int mRefreshHeight;
    private View mContent;
    private IPullRefreshLister mLister;
    private boolean mLoadMoreEnable = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;
    private float mOffset;

    public KkPullLayout(Context context) {
        this(context, null);
    }

    public KkPullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The release threshold is 60 dp. At density 2 that is 120 px, so the finger must travel
        // 240 px because the drag is halved.
        mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setText(R.string.pull_to_refresh);
        mHeader.setVisibility(INVISIBLE);
        // Adding the header triggers onViewAdded, which skips it so it never becomes the content.
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mRefreshHeight, Gravity.TOP));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child == mHeader) {
            return;
        }
        // The last non-header child added becomes the content. A child declared in XML is added
        // after the header, because the constructor runs before inflation adds children.
        mContent = child;
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // 滑到底部时加载下一页
                    if (dy > 0 && mLoadMoreEnable && !mLoading && !mRefreshing && mLister != null
                            && !recyclerView.canScrollVertically(1)) {
                        mLoading = true;
                        mLister.onLoadMore();
                    }
                }
            });
        }
    }

    public void setPullRefreshLister(IPullRefreshLister lister) {
        mLister = lister;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
    }

    /**
     * 刷新或加载结束
     */
    public void refreshComplete() {
        mRefreshing = false;
        mLoading = false;
        mHeader.setText(R.string.pull_to_refresh);
        // The content snaps back at once, with no animation.
        moveContent(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The gesture is intercepted only for a downward move beyond the touch slop while the
            // content is at its top and no refresh is running; otherwise the list keeps the
            // gesture and scrolls.
            return !mRefreshing && mContent != null && ev.getY() - mDownY > mTouchSlop
                    && !mContent.canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mRefreshing) {
                    // The content moves half the finger distance and never upward: a 300 px drag
                    // down moves it 150 px.
                    moveContent(Math.max(0, (ev.getY() - mDownY) / 2));
                    mHeader.setText(mOffset >= mRefreshHeight ? R.string.release_to_refresh : R.string.pull_to_refresh);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Past the threshold the content is held at exactly mRefreshHeight while
                // refreshing. Without a listener it springs back instead.
                if (!mRefreshing && mOffset >= mRefreshHeight && mLister != null) {
                    mRefreshing = true;
                    mHeader.setText(R.string.refreshing);
                    moveContent(mRefreshHeight);
                    mLister.onRefresh();
                } else if (!mRefreshing) {
                    moveContent(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void moveContent(float offset) {
        mOffset = offset;
        // The header is visible only while the content is pushed down.
        mHeader.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        if (mContent != null) {
            mContent.setTranslationY(offset);
        }
    }
}
