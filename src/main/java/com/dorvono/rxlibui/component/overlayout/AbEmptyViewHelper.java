/*
 * Once a request finishes, swaps a target view for an empty or error view placed at the same spot
 * in the target's parent. endRefresh decides by whether the list has items, and endRefreshNotList
 * by whether an error was passed; both end in showTarget or showEmpty. The empty view is inflated
 * on the first showEmpty and reused afterwards, and its text, image and retry listener are
 * refreshed on every call.
 */
package com.dorvono.rxlibui.component.overlayout;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.baseplatform.R;

import java.util.List;

/**
 * 空界面帮助类:列表为空或请求失败时,在目标控件的位置显示空界面,点击重试
 */
public class AbEmptyViewHelper {
    private final View mTarget;
    private final Activity mActivity;
    private View mEmptyView;
    private ImageView iv_empty;
    private TextView tv_empty;
    private String mEmptyText;
    private int mEmptyRes = R.drawable.base_ico_default_empty;

    public AbEmptyViewHelper(View target, Activity activity) {
        mTarget = target;
        mActivity = activity;
        // The default empty text comes from a string resource. setEmtyViewData overrides both text
        // and image for later showEmpty calls.
        mEmptyText = activity.getString(R.string.no_data_tip);
    }

    /**
     * 设置空数据时的文字和图片
     */
    public void setEmtyViewData(String text, @DrawableRes int drawableRes) {
        mEmptyText = text;
        mEmptyRes = drawableRes;
    }

    /**
     * 列表请求结束:有数据显示列表,否则显示空界面(失败时提示重试)
     */
    public void endRefresh(List list, Throwable e, View.OnClickListener retry) {
        // A non-empty list wins even when an error was also passed. A null or empty list shows the
        // empty view, with the failure text only when e is non-null.
        if (list != null && !list.isEmpty()) {
            showTarget();
        } else {
            showEmpty(e, retry);
        }
    }

    /**
     * 非列表界面请求结束:失败时显示重试界面
     */
    public void endRefreshNotList(Throwable e, View.OnClickListener retry) {
        if (e == null) {
            showTarget();
        } else {
            showEmpty(e, retry);
        }
    }

    private void showTarget() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        mTarget.setVisibility(View.VISIBLE);
    }

    private void showEmpty(Throwable e, View.OnClickListener retry) {
        if (mEmptyView == null) {
            // The target must already be attached to a ViewGroup parent the first time this runs,
            // because the empty view is added to that parent.
            ViewGroup parent = (ViewGroup) mTarget.getParent();
            mEmptyView = LayoutInflater.from(mActivity).inflate(R.layout.base_layout_empty, parent, false);
            iv_empty = (ImageView) mEmptyView.findViewById(R.id.iv_empty);
            tv_empty = (TextView) mEmptyView.findViewById(R.id.tv_empty);
            // The empty view is inserted right after the target so it takes the next slot in child
            // order; a target at index 2 puts it at index 3.
            parent.addView(mEmptyView, parent.indexOfChild(mTarget) + 1, copyParams(mTarget.getLayoutParams()));
        }
        iv_empty.setImageResource(mEmptyRes);
        // Error text takes precedence: a non-null e shows the load-failure string even when custom
        // empty text was set.
        tv_empty.setText(e == null ? mEmptyText : mActivity.getString(R.string.load_fail_retry));
        mEmptyView.setOnClickListener(retry);
        // setOnClickListener(null) does not reset clickability, so without this a retry set on an
        // earlier call would leave the view clickable.
        mEmptyView.setClickable(retry != null);
        mTarget.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 空界面与目标控件位置相同,但不能共用同一个LayoutParams
     */
    private static ViewGroup.LayoutParams copyParams(ViewGroup.LayoutParams lp) {
        // A RelativeLayout copy keeps the target's alignment rules, and the LinearLayout and
        // FrameLayout copies keep weight or gravity, so the empty view sits where the target does.
        if (lp instanceof RelativeLayout.LayoutParams) {
            return new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) lp);
        } else if (lp instanceof LinearLayout.LayoutParams) {
            return new LinearLayout.LayoutParams((LinearLayout.LayoutParams) lp);
        } else if (lp instanceof FrameLayout.LayoutParams) {
            return new FrameLayout.LayoutParams((FrameLayout.LayoutParams) lp);
        }
        // Any other parent type keeps only width and height.
        return new ViewGroup.LayoutParams(lp);
    }
}
