/*
 * Shows a customer's follow-up records in a paged pull-to-refresh list. Depending on the current
 * role, it lets consultants add a record, or lets managers and decision makers reassign the
 * customer to another consultant. The customer comes from the arguments set by newInstance.
 * initData loads the first page, and onRefresh and onLoadMore reuse getCustomFollowInfo with the
 * helper's page numbers. Reassigning goes through a picker filled by getConsultant; allotCustomer
 * then posts a success event and updates the local customer and the consultant label.
 */
package com.kakao.customer.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.customer.activity.AddFollowRecordActivity;
import com.kakao.customer.adapter.FollowRecordAdapter;
import com.kakao.customer.base.CustomerBaseFragment;
import com.kakao.customer.http.CustomerApiManager;
import com.kakao.customer.model.AllotCustomerSuccess;
import com.kakao.customer.model.Consultant;
import com.kakao.customer.model.Customer;
import com.kakao.customer.model.FollowInformation;
import com.kakao.customer.model.WrapList;
import com.kakao.customer.utils.PickUtils;
import com.kakao.topsales.customer.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonModel;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonPickPopWinLoop;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.enums.RoleType;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.dorvono.rxlibui.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * Description: 客户跟进详情
 */
public class FollowRecordsFragment extends CustomerBaseFragment implements IPullRefreshLister {

    private LinearLayout mLlPropertyConsultant;
    private LinearLayout ll_channel_src;
    private TextView tv_channel_src;
    private LinearLayout mLlHead;
    private KkPullLayout mMKkPullLayout;
    private TextView mTvConsultant, mTvAddRecord;//咨询师名
    private RecyclerView mXRecyclerView;
    private PullRefreshHelper mPullRefreshHelper;
    private FollowRecordAdapter mAdapter;
    /**
     * Set from the arguments in initData and replaced by update responses in onReceive. onClick,
     * getCustomFollowInfo and allotCustomer read it without a null check, so they rely on initData
     * having found a customer.
     */
    private Customer customer;
    private AbEmptyViewHelper abEmptyViewHelper;
    /**
     * Filled by getConsultant with the consultant kid as a string id and the real name as the
     * label. It stays null until the first successful load, and onClick treats null or empty as
     * not loaded.
     */
    private List<CommonModel> consultantModels;//分配咨询师model
    private RecyclerBuild recyclerBuild;

    /**
     * Stores the customer under the "customer" key, which initData reads back, so both places must
     * use the same key.
     */
    public static FollowRecordsFragment newInstance(Customer customer) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("customer", customer);
        FollowRecordsFragment fragment = new FollowRecordsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int loadView() {
        return R.layout.customer_fragment_follow_record;
    }

    @Override
    protected void initView(View parentView) {
        mTvAddRecord = (TextView) parentView.findViewById(R.id.tv_add_record);
        mLlPropertyConsultant = (LinearLayout) parentView.findViewById(R.id.ll_property_consultant);
        mMKkPullLayout = (KkPullLayout) parentView.findViewById(R.id.mKkPullLayout);
        mXRecyclerView = (RecyclerView) parentView.findViewById(R.id.xRecyclerView);
        mLlHead = (LinearLayout) parentView.findViewById(R.id.ll_head);
        mTvConsultant = (TextView) parentView.findViewById(R.id.tv_consultant);
        ll_channel_src = (LinearLayout) findView(parentView, R.id.ll_channel_src);
        tv_channel_src = (TextView) findView(parentView, R.id.tv_channel_src);

        mAdapter = new FollowRecordAdapter(getActivity());
        recyclerBuild = new RecyclerBuild(mXRecyclerView)
                .setLinerLayout(true)
                .bindAdapter(mAdapter, true);

        // Passes 18 and 1 to the helper with this fragment as its IPullRefreshLister. The helper's
        // page size and page numbers are then read back by getCustomFollowInfo, onRefresh and
        // onLoadMore.
        mPullRefreshHelper = new PullRefreshHelper(18, 1, this);
        mPullRefreshHelper.initRefreshView(mMKkPullLayout);

        // Wraps the pull layout so commonCall in getCustomFollowInfo can show an empty or error
        // state with a retry action.
        abEmptyViewHelper = new AbEmptyViewHelper(mMKkPullLayout, getActivity());
    }

    @Override
    protected void initData() {
        // The first page is requested only when arguments exist, and this uses mPullRefreshHelper,
        // so initView must already have run.
        Bundle bundle = getArguments();
        if (bundle != null) {
            customer = (Customer) bundle.getSerializable("customer");
            getCustomFollowInfo(mPullRefreshHelper.getInitPageNum());
        }
        if (customer != null) {
            // A consultant gets the add-record button and the consultant row is hidden. A manager
            // or decision maker gets the reassign row with the current owner's name, and the
            // consultant list is prefetched for the picker. Other roles get neither change here.
            if (AbUserCenter.getCurrentRole() == RoleType.Consultant) {
                mTvAddRecord.setVisibility(View.VISIBLE);
                mTvAddRecord.setOnClickListener(this);
                mLlPropertyConsultant.setVisibility(View.GONE);
            } else if (AbUserCenter.getCurrentRole() == RoleType.Manager || AbUserCenter.getCurrentRole() == RoleType.Decision) {
                mTvAddRecord.setVisibility(View.GONE);
                mLlPropertyConsultant.setVisibility(View.VISIBLE);
                mLlPropertyConsultant.setOnClickListener(this);
                mTvConsultant.setText(AbStringUtils.nullOrString(customer.getOwnAdminName()));
                getConsultant();
            }
            // The channel row is shown only when a direct-push channel name is present; otherwise
            // it keeps the visibility set in the layout.
            if (!StringUtils.isNull(customer.getDirectPushChannelName())) {
                ll_channel_src.setVisibility(View.VISIBLE);
                tv_channel_src.setText(customer.getDirectPushChannelName());
            }
        }

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        super.onClick(view);

        // Adding is refused when the status is not "T", and also when the type code is "W" while
        // getCurrentComeLook() returns 1. Only otherwise does the add screen open. The list itself
        // is reloaded later, when onReceive gets a CUSTOMER_ADD_FOLLOW response.
        if (view == mTvAddRecord) {
            if (!"T".equals(customer.getF_CustomStatus())) {
                AbToast.show(R.string.customer_toast_invalid);
            } else if ("W".equals(customer.getF_TypeCode()) && AbUserCenter.getCurrentComeLook() == 1) {
                AbToast.show(R.string.customer_toast_not_look);
            } else {
                AddFollowRecordActivity.launch(getActivity(), customer);
            }
        } else if (view == mLlPropertyConsultant) {//选择咨询师
            // With no consultants loaded yet, the tap shows a toast and retries the fetch, so a
            // later tap can open the picker once the list arrives.
            if (consultantModels != null && consultantModels.size() > 0) {//显示咨询师
                PickUtils.showCommonPicker(getActivity()
                        , mTvConsultant
                        , consultantModels
                        , new CommonPickPopWinLoop.OnPickCompletedListener() {
                            @Override
                            public void onPickCompleted(String id, String name) {
                                // The picked id is the consultant kid turned into a string by
                                // getConsultant and parsed back here. A non-numeric id is printed
                                // and no allotment is sent.
                                try {
                                    int ownId = Integer.parseInt(id);
                                    allotCustomer(ownId, name);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } else {
                AbToast.show(R.string.customer_toast_no_consultant);
                getConsultant();
            }
        }

    }

    /**
     * CUSTOMER_ADD_FOLLOW reloads from the first page. An update response only swaps the held
     * customer and does not redraw the consultant or channel labels.
     */
    @Override
    protected void onReceive(BaseResponse baseResponse) {
        super.onReceive(baseResponse);
        if (baseResponse.getCode() == ITranCode.Customer.CUSTOMER_ADD_FOLLOW) {
            getCustomFollowInfo(mPullRefreshHelper.getInitPageNum());
        } else if (baseResponse.getCode() == ITranCode.Customer.CUSTOMER_UPDATE_INFO_SUCCEED) {
            if (baseResponse.getData() != null && baseResponse.getData() instanceof Customer) {
                customer = (Customer) baseResponse.getData();
            }
        }
    }

    /**
     * 获取客户跟进信息
     */
    public void getCustomFollowInfo(final int pageIndex) {
        // Requests one page of records for the current building and this customer, using the
        // helper's page size.
        HashMap<String, Object> params = new HashMap<>();
        params.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());
        params.put("pageIndex", pageIndex);
        params.put("pageSize", mPullRefreshHelper.getPageSize());
        params.put("customerKid", customer.getKid());
        Observable<HttpResult<WrapList<FollowInformation>>> observable = CustomerApiManager.getInstance().getFollowRecords(params);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<WrapList<FollowInformation>>() {
            @Override
            public void onNext(HttpResult<WrapList<FollowInformation>> wrapListHttpResult) {
                List<FollowInformation> followInformationList = null;
                if (wrapListHttpResult != null && wrapListHttpResult.getData() != null) {
                    followInformationList = wrapListHttpResult.getData().getRecords();
                }
                // Comparing pageIndex with the initial page number decides the mode: a refresh
                // replaces the adapter contents, while a load-more appends. The list may be null
                // when the result or its data is missing, and it is passed on as is.
                if (pageIndex == mPullRefreshHelper.getInitPageNum()) {
                    mAdapter.replaceAll(followInformationList);
                    mPullRefreshHelper.listViewNotifyDataSetChanged(true, followInformationList, mMKkPullLayout);
                } else {
                    mAdapter.addAll(followInformationList);
                    mPullRefreshHelper.listViewNotifyDataSetChanged(false, followInformationList, mMKkPullLayout);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Lets the helper end the refresh or load-more state for the failed request.
                mPullRefreshHelper.listViewNotifyDataSetChanged(e, mMKkPullLayout);
            }

            @Override
            public void commonCall(Throwable e) {
                // Hands the adapter's current data and the error to the empty-view helper. Its
                // retry click reloads from the first page rather than the page that failed.
                super.commonCall(e);
                abEmptyViewHelper.endRefresh(mAdapter.getDatas(), e, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        getCustomFollowInfo(mPullRefreshHelper.getInitPageNum());
                    }
                });
            }
        });
    }


    /**
     * 获取同案场咨询师
     */
    private void getConsultant() {
        // Loads the consultants of the currently selected building and turns them into picker
        // models.
        HashMap<String, Object> params = new HashMap<>();
        params.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());
        Observable<HttpResult<List<Consultant>>> observable = CustomerApiManager.getInstance().getConsultant(params);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<List<Consultant>>() {

            @Override
            public void onNext(HttpResult<List<Consultant>> result) {
                if (result != null) {
                    List<Consultant> consultantList = result.getData();
                    if (consultantList != null) {
                        // The existing list is cleared rather than replaced, so repeated calls do
                        // not duplicate entries. A null list in the result leaves the previous
                        // models untouched.
                        if (consultantModels == null) {
                            consultantModels = new ArrayList<>();
                        } else {
                            consultantModels.clear();
                        }
                        for (Consultant consultant : consultantList) {
                            // Concatenating the kid with "" gives the string id that
                            // onPickCompleted later parses with Integer.parseInt.
                            consultantModels.add(new CommonModel(consultant.getKid() + "", consultant.getF_RealName()));
                        }
                    }
                }
            }
        });
    }

    /**
     * 分配顾问
     */
    private void allotCustomer(final int selectOwnKid, final String selectOwnName) {
        // Sends the chosen owner's kid and name with this single customer's kid under
        // "customerKids".
        HashMap<String, Object> params = new HashMap<>();
        params.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());
        params.put("ownKid", selectOwnKid);
        params.put("ownName", AbStringUtils.nullOrString(selectOwnName));
        params.put("customerKids", customer.getKid());

        Observable<HttpResult<Object>> observable = CustomerApiManager.getInstance()
                .batchAllotCustomer(params)
                .doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(),
                new NetSubscriber<Object>(netWorkLoading) {
                    @Override
                    public void onNext(HttpResult<Object> result) {
                        // Only a result code of 0 counts as success; any other code leaves the
                        // customer and label unchanged. On success a
                        // CUSTOMER_ALLOT_CUSTOMER_SUCCESS event carrying the owner kid, the name
                        // and the customer kid as a string is posted. The local customer and label
                        // are updated so the header matches without a reload.
                        if (result != null && result.getCode() == 0) {
                            try {
                                BaseResponse<AllotCustomerSuccess> baseResponse = new BaseResponse<>();
                                AllotCustomerSuccess allotCustomerSuccess = new AllotCustomerSuccess(selectOwnKid, selectOwnName, customer.getKid() + "");
                                baseResponse.setCode(ITranCode.Customer.CUSTOMER_ALLOT_CUSTOMER_SUCCESS);
                                baseResponse.setData(allotCustomerSuccess);
                                EventBus.getDefault().post(baseResponse);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            customer.setF_OwnAdminKid(selectOwnKid);
                            customer.setOwnAdminName(selectOwnName);
                            mTvConsultant.setText(selectOwnName);
                        }
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Load-more asks the helper for the next page number; the append-or-replace choice then
        // follows in onNext.
        getCustomFollowInfo(mPullRefreshHelper.getLoadMorePageNum());
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at the initial page, which makes onNext replace the adapter
        // contents.
        getCustomFollowInfo(mPullRefreshHelper.getInitPageNum());
    }


}
