/*
 * Lists customers waiting for follow-up in a visit tab and a phone tab, each a ToFollowUpFragment
 * for the teamId extra. The header's right text toggles the sort order of the fragment on show and
 * is relabelled to match. Switching tabs relabels it from that tab's own order. Counts from the
 * event bus are added to the tab titles, and call or message events open a phone picker.
 */
package com.kakao.customer.activity;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kakao.customer.base.CustomerTabsActivity;
import com.kakao.customer.fragment.ToFollowUpFragment;
import com.kakao.customer.model.Customer;
import com.kakao.customer.utils.PhoneUtils;
import com.kakao.topsales.customer.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

/**
 * 待跟进客户：到访、沟通两个页签，可切换正序/倒序
 */
@Route(path = "/customer/activity/toFollowUp")
public class ToFollowUpActivity extends CustomerTabsActivity {

    private ToFollowUpFragment mComeFragment, mPhoneFragment;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.customer_activity_tabs);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setNavigationAsBackButton();
        headerBar.setTitle(R.string.customer_to_follow_up_title);
        headerBar.setRightText("倒序").setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the fragment on show from the visit fragment's hidden state, which the
                // base class keeps current on tab clicks.
                ToFollowUpFragment current = mComeFragment.isHidden() ? mPhoneFragment : mComeFragment;
                // Any value other than "asc", including none, counts as not asc and switches to
                // asc.
                boolean asc = "asc".equals(current.getSort());
                current.setSort(asc ? "desc" : "asc");
                headerBar.setRightText(asc ? "正序" : "倒序");
            }
        });
    }

    @Override
    protected void initView() {
        initTabs(R.string.customer_type_visit, R.string.customer_type_phone);
    }

    @Override
    protected void initData() {
        int teamId = getIntent().getIntExtra("teamId", 0);
        addTabs(mComeFragment = ToFollowUpFragment.newInstance("A", teamId), mPhoneFragment = ToFollowUpFragment.newInstance("R", teamId));
        // These hints match the starting state, in which addTabs hides the phone fragment.
        mComeFragment.setUserVisibleHint(true);
        mPhoneFragment.setUserVisibleHint(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super has already swapped the shown fragment. These lines move the visibility hints and
        // relabel the sort text to the new tab's order.
        if (v == mTvTabLeft || v == mTvTabRight) {
            mComeFragment.setUserVisibleHint(v == mTvTabLeft);
            mPhoneFragment.setUserVisibleHint(v == mTvTabRight);
            headerBar.setRightText("asc".equals((v == mTvTabLeft ? mComeFragment : mPhoneFragment).getSort()) ? "倒序" : "正序");
        }
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {
        super.onReceive(baseResponse);
        if (baseResponse.getCode() == ITranCode.Customer.CUSTOMER_TO_FOLLOW_UP_COME) {
            mTvTabLeft.setText(getString(R.string.customer_type_visit) + "(" + baseResponse.getData() + ")");
        } else if (baseResponse.getCode() == ITranCode.Customer.CUSTOMER_TO_FOLLOW_UP_PHONE) {
            mTvTabRight.setText(getString(R.string.customer_type_phone) + "(" + baseResponse.getData() + ")");
        } else if (baseResponse.getCode() == ITranCode.Customer.CUSTOMER_TEL || baseResponse.getCode() == ITranCode.Customer.CUSTOMER_SENT_MESSAGE) {
            // The event data is cast to Customer. A CUSTOMER_TEL code opens the picker for
            // calling, and a message code opens it for sending a message.
            PhoneUtils.showSelectPhones(this, PhoneUtils.getPhoneList((Customer) baseResponse.getData()),
                    baseResponse.getCode() == ITranCode.Customer.CUSTOMER_TEL);
        }
    }
}
