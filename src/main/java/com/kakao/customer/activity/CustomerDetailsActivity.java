/*
 * A customer details screen opened by route with a customerId extra. It fetches the customer for
 * the currently selected building and fills in the name, first phone number and level. On the
 * first successful load it creates the follow-record and opportunity tabs for that customer. Later
 * loads happen when an edit or a new follow-up arrives on the event bus; they repost the fresh
 * customer as an update event instead of adding the tabs again. Consultants also get an edit
 * action in the header, which only acts once the customer has loaded.
 */
package com.kakao.customer.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kakao.customer.base.CustomerTabsActivity;
import com.kakao.customer.fragment.FollowRecordsFragment;
import com.kakao.customer.fragment.OpportunityInfoFragment;
import com.kakao.customer.http.CustomerApiManager;
import com.kakao.customer.model.Customer;
import com.kakao.customer.utils.PhoneUtils;
import com.kakao.topsales.customer.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.enums.RoleType;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 客户详情：跟进记录、机会与信息两个页签
 */
@Route(path = "/customer/activity/details")
public class CustomerDetailsActivity extends CustomerTabsActivity {

    private TextView mTvName, mTvPhone, mTvLevel;
    /**
     * The last loaded customer. It is null until the first response arrives, and while it is null
     * the edit action does nothing.
     */
    private Customer customer;

    /**
     * Starts this screen through the route declared on the class, passing the id that getCustomer
     * later reads back.
     */
    public static void launch(Context context, long customerId) {
        ARouter.getInstance().build("/customer/activity/details")
                .withLong("customerId", customerId)
                .navigation(context);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.customer_activity_details);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setNavigationAsBackButton();
        headerBar.setTitle(R.string.customer_details_title);
        if (AbUserCenter.getCurrentRole() == RoleType.Consultant) {
            headerBar.setRightText(R.string.customer_edit_customer_title).setRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (customer != null) {
                        AddOrEditCustomerActivity.launch(CustomerDetailsActivity.this, customer);
                    }
                }
            });
        }
    }

    @Override
    protected void initView() {
        mTvName = findView(R.id.tv_name);
        mTvPhone = findView(R.id.tv_phone);
        mTvLevel = findView(R.id.tv_level);
        initTabs(R.string.customer_follow_records, R.string.customer_chance_and_information);
    }

    @Override
    protected void initData() {
        getCustomer();
    }

    private void getCustomer() {
        Map<String, Object> params = new HashMap<>();
        params.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());
        // If the extra is missing, 0 is sent as the customer kid.
        params.put("customerKid", getIntent().getLongExtra("customerId", 0));
        Observable<HttpResult<Customer>> observable = CustomerApiManager.getInstance().getCustomer(params).doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<Customer>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<Customer> result) {
                // An empty result leaves the header fields and tabs unchanged.
                if (result == null || result.getData() == null) {
                    return;
                }
                customer = result.getData();
                mTvName.setText(customer.getF_Title());
                mTvPhone.setText(PhoneUtils.getFirstPhone(customer));
                mTvLevel.setText(customer.getF_Level());
                // addTabs sets mLeftFragment, so a null value marks the first load. Adding the
                // tabs on a refresh would stack a second pair of fragments in the container.
                if (mLeftFragment == null) {
                    addTabs(FollowRecordsFragment.newInstance(customer), OpportunityInfoFragment.newInstance(customer));
                } else {
                    // On a refresh, the existing tab fragments get the new customer through this
                    // event and are not recreated.
                    BaseResponse<Customer> baseResponse = new BaseResponse<>();
                    baseResponse.setCode(ITranCode.Customer.CUSTOMER_UPDATE_INFO_SUCCEED);
                    baseResponse.setData(customer);
                    EventBus.getDefault().post(baseResponse);
                }
            }
        });
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {
        super.onReceive(baseResponse);
        // Reloads after an edit or a new follow-up so the header and tabs show the changed data.
        if (baseResponse.getCode() == ITranCode.Customer.CUSTOMER_EDIT_CUSTOMER_SUCCESS
                || baseResponse.getCode() == ITranCode.Customer.CUSTOMER_ADD_FOLLOW) {
            getCustomer();
        }
    }
}
