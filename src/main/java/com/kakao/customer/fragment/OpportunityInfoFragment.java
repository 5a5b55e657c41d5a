/*
 * Shows a customer's opportunity entries, split into phone and visit groups, and lets consultants
 * open an editor for the group that matches the customer's type. initData calls getChanceInfo
 * once; the result is split by type into phoneChanceInfo and visitChanceInfo. refreshUI picks a
 * group from the customer's type code ("R" gives phone, any other value gives visit) and passes it
 * through ChanceInfoUtils to the adapter. Responses in onReceive replace the customer or the
 * current group and redraw.
 */
package com.kakao.customer.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.customer.activity.OpportunityInfoActivity;
import com.kakao.customer.adapter.OpportunityInfoAdapter;
import com.kakao.customer.base.CustomerBaseFragment;
import com.kakao.customer.http.CustomerApiManager;
import com.kakao.customer.model.Customer;
import com.kakao.customer.utils.ChanceInfoUtils;
import com.kakao.topsales.customer.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.enums.RoleType;
import com.dorvono.rxlibui.model.ChanceInfo;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class OpportunityInfoFragment extends CustomerBaseFragment {

    private RecyclerView mRecyclerView;
    private LinearLayout mLlPerfectInfo;

    private OpportunityInfoAdapter mAdapter;
    private Customer customer;
    private AbEmptyViewHelper abEmptyViewHelper;
    /**
     * Holds the full list from the last fetch. refreshUI fills the adapter only once this is
     * non-null, so responses that arrive before the fetch returns only update the empty view.
     */
    private List<ChanceInfo> chanceInfoList;
    /**
     * Starts as "phone" and is recomputed only inside refreshUI when both the customer and the
     * fetched list exist. onClick and onReceive read it to choose the group.
     */
    private String visitType = "phone";
    //电话邀约/到访施策
    private List<ChanceInfo> phoneChanceInfo, visitChanceInfo;

    @Override
    protected int loadView() {
        return R.layout.customer_fragment_opportunity_info;
    }

    public static OpportunityInfoFragment newInstance(Customer customer) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("customer", customer);
        OpportunityInfoFragment fragment = new OpportunityInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onReceive(BaseResponse baseResponse) {
        super.onReceive(baseResponse);
        // A new customer can change the type code, so refreshUI is run to reselect the phone or
        // visit group.
        if (baseResponse.getCode() == ITranCode.Customer.CUSTOMER_UPDATE_INFO_SUCCEED) {
            if (baseResponse.getData() != null && baseResponse.getData() instanceof Customer) {
                customer = (Customer) baseResponse.getData();
                refreshUI();
            }
        }

        // The list in this response replaces whichever group visitType currently selects. The cast
        // is unchecked, so the payload must be a list of ChanceInfo.
        if (baseResponse.getCode() == ITranCode.Customer.CUSTOMER_PERFECT_OPPORTUNITY_INFO
                && baseResponse.getData() != null) {//师造成功更新UI
            List<ChanceInfo> chanceInfoList = (List<ChanceInfo>) baseResponse.getData();
            if (chanceInfoList != null) {//赋值给当前显示的chanceInfoList
                if (visitType.equals("phone")) {
                    phoneChanceInfo = chanceInfoList;
                } else if (visitType.equals("visit")) {
                    visitChanceInfo = chanceInfoList;
                }
                refreshUI();
            }
        }
    }

    @Override
    protected void initView(View parentView) {
        mLlPerfectInfo = (LinearLayout) parentView.findViewById(R.id.ll_perfect_info);
        mRecyclerView = (RecyclerView) parentView.findViewById(R.id.recyclerView);
        abEmptyViewHelper = new AbEmptyViewHelper(mRecyclerView, getActivity());
        mAdapter = new OpportunityInfoAdapter(getActivity());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);

        // Whether the edit entry is shown is decided once here, from the role at view creation.
        if (AbUserCenter.getCurrentRole() == RoleType.Consultant) {
            mLlPerfectInfo.setVisibility(View.VISIBLE);
            mLlPerfectInfo.setOnClickListener(this);
        } else {
            mLlPerfectInfo.setVisibility(View.GONE);
        }

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        super.onClick(view);

        // Editing is refused when the status is not "T" or the type code is "W"; here "W" is
        // refused without any come-look check.
        if (view == mLlPerfectInfo) {
            if (!"T".equals(customer.getF_CustomStatus())) {
                AbToast.show(R.string.customer_toast_invalid);
            } else if ("W".equals(customer.getF_TypeCode())) {
                AbToast.show(R.string.customer_toast_not_look);
            } else {
                // Passes the current group's list, which is still null if the fetch has not
                // returned yet.
                if (visitType.equals("phone")) {
                    OpportunityInfoActivity.launch(getActivity(), phoneChanceInfo, visitType, customer.getKid());
                } else {
                    OpportunityInfoActivity.launch(getActivity(), visitChanceInfo, visitType, customer.getKid());
                }
            }
        }

    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            customer = (Customer) bundle.getSerializable("customer");
            getChanceInfo();
        }
    }

    /**
     * 刷新UI
     */
    private void refreshUI() {
        if (customer != null && chanceInfoList != null) {
            // Type code "R" selects the phone group and any other value selects visit.
            // getF_TypeCode() is dereferenced, so it must not be null.
            visitType = customer.getF_TypeCode().equals("R") ? "phone" : "visit";//W到访
            mAdapter.replaceAll(
                    visitType.equals("phone") ?
                            (ChanceInfoUtils.getChanceData(phoneChanceInfo)) :
                            (ChanceInfoUtils.getChanceData(visitChanceInfo))
            );
        }
        // Runs even without data, so the empty view always reflects what the adapter currently
        // holds.
        abEmptyViewHelper.endRefresh(mAdapter.getList(), null, null);
    }

    /**
     * 获取商机信息
     */
    public void getChanceInfo() {
        // Requests all opportunity entries for this customer in the selected building; splitting
        // into groups happens on the client.
        HashMap<String, Object> params = new HashMap<>();
        params.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());
        params.put("customerKid", customer.getKid());
        Observable<HttpResult<List<ChanceInfo>>> observable =
                CustomerApiManager.getInstance().getChanceInfo(params).doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(),
                new NetSubscriber<List<ChanceInfo>>(netWorkLoading) {
                    @Override
                    public void onNext(HttpResult<List<ChanceInfo>> result) {
                        // Null data becomes an empty list, so the split calls get a list and
                        // refreshUI still proceeds and shows the empty state.
                        chanceInfoList = result.getData();
                        if (chanceInfoList == null) {
                            chanceInfoList = new ArrayList<ChanceInfo>();
                        }
                        // Both groups are rebuilt from the same fetched list by their type
                        // strings, discarding any edits stored earlier by onReceive.
                        visitChanceInfo = ChanceInfoUtils.getChanceInfoWithType(chanceInfoList, "visit");
                        phoneChanceInfo = ChanceInfoUtils.getChanceInfoWithType(chanceInfoList, "phone");
                        refreshUI();
                    }
                });
    }


}
