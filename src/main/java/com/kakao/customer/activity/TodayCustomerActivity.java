/*
 * Shows today's callers or visitors in first-time and returning tabs. A visitType extra of "phone"
 * selects callers. Counts from the event bus for the chosen kind are added to the matching tab
 * title.
 */
package com.kakao.customer.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kakao.customer.base.CustomerTabsActivity;
import com.kakao.customer.fragment.TodayCustomerFragment;
import com.kakao.topsales.customer.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

/**
 * 今日来电/今日到访客户：首次、复访两个页签
 */
@Route(path = "/customer/activity/todayCustomer")
public class TodayCustomerActivity extends CustomerTabsActivity {

    private boolean isPhone;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.customer_activity_tabs);
        // Any visitType other than "phone", including a missing extra, is treated as a visit.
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
        initTabs(R.string.customer_first_time, R.string.customer_again_time);
    }

    @Override
    protected void initData() {
        String visitType = isPhone ? "phone" : "visit";
        addTabs(TodayCustomerFragment.newInstance(true, visitType), TodayCustomerFragment.newInstance(false, visitType));
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {
        super.onReceive(baseResponse);
        int code = baseResponse.getCode();
        // Only codes for the chosen kind update the titles. A _1 code updates the first-time tab
        // and a _0 code the returning tab; counts for the other kind are ignored.
        if (code == (isPhone ? ITranCode.Customer.CUSTOMER_ACTION_TODAY_PHONE_1 : ITranCode.Customer.CUSTOMER_ACTION_TODAY_COME_1)) {
            mTvTabLeft.setText(getString(R.string.customer_first_time) + "(" + baseResponse.getData() + ")");
        } else if (code == (isPhone ? ITranCode.Customer.CUSTOMER_ACTION_TODAY_PHONE_0 : ITranCode.Customer.CUSTOMER_ACTION_TODAY_COME_0)) {
            mTvTabRight.setText(getString(R.string.customer_again_time) + "(" + baseResponse.getData() + ")");
        }
    }
}
