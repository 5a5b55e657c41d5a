/*
 * A base for screens with two tab labels over one container. initTabs finds and labels the tabs,
 * addTabs adds both fragments with the right one hidden, and a tab click shows its fragment and
 * hides the other. initTabs must run before setListener, which attaches click handlers to the tab
 * views.
 */
package com.kakao.customer.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.kakao.topsales.customer.R;

/**
 * 左右两个页签切换两个Fragment的客户页面基类
 */
public abstract class CustomerTabsActivity extends CustomerBaseActivity {

    protected TextView mTvTabLeft, mTvTabRight;
    protected Fragment mLeftFragment, mRightFragment;

    protected void initTabs(int left, int right) {
        mTvTabLeft = findView(R.id.tv_tab_left);
        mTvTabRight = findView(R.id.tv_tab_right);
        mTvTabLeft.setText(left);
        mTvTabRight.setText(right);
    }

    protected void addTabs(Fragment left, Fragment right) {
        mLeftFragment = left;
        mRightFragment = right;
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, left)
                .add(R.id.fl_content, right)
                .hide(right)
                .commit();
    }

    @Override
    protected void setListener() {
        mTvTabLeft.setOnClickListener(this);
        mTvTabRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks before addTabs are ignored because there are no fragments to switch yet.
        if (mLeftFragment != null && (v == mTvTabLeft || v == mTvTabRight)) {
            getSupportFragmentManager().beginTransaction()
                    .show(v == mTvTabLeft ? mLeftFragment : mRightFragment)
                    .hide(v == mTvTabLeft ? mRightFragment : mLeftFragment)
                    .commit();
        }
    }
}
