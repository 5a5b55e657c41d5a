package com.kakao.customer.activity;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kakao.customer.base.CustomerBaseActivity;
import com.kakao.customer.fragment.TodayCustomerFragment;
import com.kakao.topsales.customer.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import android.support.v4.app.Fragment;

/**
 * 今日来电/今日到访客户：首次、复访两个页签
 */
@Route(path = "/customer/activity/todayCustomer")
public class TodayCustomerActivity extends CustomerBaseActivity {

    private TextView mTvTabLeft, mTvTabRight;
    private Fragment mFirstFragment, mAgainFragment;
    private boolean isPhone;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.customer_activity_tabs);
        isPhone = "phone".equals(getIntent().getStringExtra("visitType"));
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setNavigationAsBackButton();
        headerBar.setTitle(isPhone ? R.string.customer_today_phone_title : R.string.customer_today_visit_title);
    }

    @Override
    protected void initView() {
        mTvTabLeft = findView(R.id.tv_tab_left);
        mTvTabRight = findView(R.id.tv_tab_right);
        mTvTabLeft.setText(R.string.customer_first_time);
        mTvTabRight.setText(R.string.customer_again_time);
    }

    @Override
    protected void initData() {
        String visitType = isPhone ? "phone" : "visit";
        mFirstFragment = TodayCustomerFragment.newInstance(true, visitType);
        mAgainFragment = TodayCustomerFragment.newInstance(false, visitType);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, mFirstFragment)
                .add(R.id.fl_content, mAgainFragment)
                .hide(mAgainFragment)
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
        if (v == mTvTabLeft || v == mTvTabRight) {
            getSupportFragmentManager().beginTransaction()
                    .show(v == mTvTabLeft ? mFirstFragment : mAgainFragment)
                    .hide(v == mTvTabLeft ? mAgainFragment : mFirstFragment)
                    .commit();
        }
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {
        super.onReceive(baseResponse);
        int code = baseResponse.getCode();
        if (code == (isPhone ? ITranCode.Customer.CUSTOMER_ACTION_TODAY_PHONE_1 : ITranCode.Customer.CUSTOMER_ACTION_TODAY_COME_1)) {
            mTvTabLeft.setText(getString(R.string.customer_first_time) + "(" + baseResponse.getData() + ")");
        } else if (code == (isPhone ? ITranCode.Customer.CUSTOMER_ACTION_TODAY_PHONE_0 : ITranCode.Customer.CUSTOMER_ACTION_TODAY_COME_0)) {
            mTvTabRight.setText(getString(R.string.customer_again_time) + "(" + baseResponse.getData() + ")");
        }
    }
}
