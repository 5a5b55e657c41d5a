/*
 * A bottom action menu whose rows are added one at a time through addAction. Each row is a text
 * view appended to a vertical container; clicking it dismisses the popup and reports the item with
 * its index. Tapping the backdrop or the cancel text only dismisses. getConView, called from the
 * base constructor, stores the context and container that addAction needs later.
 */
package com.dorvono.rxlibui.component.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.baseplatform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部操作菜单
 */
public class IMButtomPopup extends BasePopWindow {
    /**
     * mContext, ll_actions and tv_cancel have no initializers, so the values set during getConView
     * survive this class's field initialization.
     */
    private Context mContext;
    private LinearLayout ll_actions;
    private TextView tv_cancel;
    private final List<IMActionPopupItem> mActions = new ArrayList<>();
    private OnPopupItemOnClickListener mItemOnClickListener;

    public IMButtomPopup(Context context, int width, int height, OnPopupItemOnClickListener listener) {
        super(context);
        setWidth(width);
        setHeight(height);
        mItemOnClickListener = listener;
    }

    @Override
    protected View getConView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.base_pop_buttom_action, null);
        ll_actions = (LinearLayout) view.findViewById(R.id.ll_actions);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        View.OnClickListener dismissLis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        // The root fills the window, so a tap outside the action rows reaches this listener and
        // dismisses the popup.
        view.setOnClickListener(dismissLis);
        tv_cancel.setOnClickListener(dismissLis);
        return view;
    }

    public void addAction(IMActionPopupItem item) {
        mActions.add(item);
        // The position is the row's index at the time it was added, so the third action added gets
        // 2. cleanAction empties the list, so indices start at 0 again.
        final int position = mActions.size() - 1;
        final IMActionPopupItem action = item;
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        // 50 dp converted to pixels: at a density of 3 this is 150 px.
        tv.setMinHeight((int) (50 * mContext.getResources().getDisplayMetrics().density));
        tv.setBackgroundColor(0xFFFFFFFF);
        tv.setText(item.mTitle);
        tv.setEnabled(item.isEnable);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the listener runs, so the listener sees it already
                // closed.
                dismiss();
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onPopupItemClick(action, position);
                }
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Every row except the first gets a 1 px top margin, which leaves a gap between rows.
        lp.topMargin = position == 0 ? 0 : 1;
        ll_actions.addView(tv, lp);
    }

    public void cleanAction() {
        mActions.clear();
        ll_actions.removeAllViews();
    }

    public void setCancleBtn(CharSequence text) {
        tv_cancel.setText(text);
    }

    public void setItemOnClickListener(OnPopupItemOnClickListener listener) {
        mItemOnClickListener = listener;
    }

    public interface OnPopupItemOnClickListener {
        void onPopupItemClick(IMActionPopupItem item, int position);
    }
}
