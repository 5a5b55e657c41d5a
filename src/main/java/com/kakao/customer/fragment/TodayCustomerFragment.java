/*
 * Shows a paged list of today's customers for the currently selected building, further split by
 * the isFirst flag. visitType "phone" means customers communicated with, and any other value means
 * customers who visited. newInstance stores isFirst and visitType in the arguments, and initData
 * reads them and loads the first page. Pull-to-refresh and load-more call getCustomerFollow with
 * the first or next page number. Each response either replaces or extends the adapter's rows, then
 * posts an EventBus message with the total record count under a code chosen from visitType and
 * isFirst. Tapping a row opens that customer's details by kid.
 */
package com.kakao.customer.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kakao.customer.activity.CustomerDetailsActivity;
import com.kakao.customer.adapter.CustomerListAdapter;
import com.kakao.customer.base.CustomerBaseFragment;
import com.kakao.customer.http.CustomerApiManager;
import com.kakao.customer.model.Customer;
import com.kakao.customer.model.WrapList;
import com.kakao.topsales.customer.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * 描述：今日沟通客户，今日到访客户
 *
 */
public class TodayCustomerFragment extends CustomerBaseFragment implements IPullRefreshLister {


    private KkPullLayout                          mMKkPullLayout;
    private RecyclerView mXRecyclerView;
    private CommonRecyclerviewAdapter<Customer> mAdapter;
    private RecyclerBuild          recyclerBuild;
    private PullRefreshHelper      mPullRefreshHelper;//刷新帮助类
    private AbEmptyViewHelper      abEmptyViewHelper;//空界面帮助类
    /**
     * Sent as firstFollow 1 or 0 and picks between the _1 and _0 event codes; stays false when the
     * argument is absent.
     */
    private boolean isFirst;//是否首次
    /**
     * Selects the endpoint and the event code; it defaults to "visit" when the key is absent from
     * the arguments.
     */
    private String visitType;

    public static TodayCustomerFragment newInstance(boolean isFirst, String visitType){
        Bundle args = new Bundle();
        args.putBoolean("isFirst", isFirst);
        args.putString("visitType", visitType);

        TodayCustomerFragment fragment = new TodayCustomerFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int loadView() {
        return R.layout.customer_fragment_recycle_view;
    }

    @Override
    protected void initView(View parentView) {
        mMKkPullLayout = parentView.findViewById(R.id.mKkPullLayout);
        mXRecyclerView = parentView.findViewById(R.id.xRecyclerView);
        mAdapter = new CustomerListAdapter(getActivity());
        recyclerBuild = new RecyclerBuild(mXRecyclerView)
                .setLinerLayout(true)
                .bindAdapter(mAdapter, true);
        // The helper supplies the first and next page numbers and the page size sent with each
        // request.
        mPullRefreshHelper = new PullRefreshHelper(18, 1, this);
        mPullRefreshHelper.initRefreshView(mMKkPullLayout);
        abEmptyViewHelper = new AbEmptyViewHelper(mMKkPullLayout, getActivity());

        recyclerBuild.setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                // No role check here; the row's kid is the only value passed to the details
                // screen.
                CustomerDetailsActivity.launch(getActivity(), mAdapter.getItem(position).getKid());
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null){
            isFirst = bundle.getBoolean("isFirst", false);
            visitType = bundle.getString("visitType", "visit");
        }
        // The first load passes isLoading true; refresh and load-more pass false.
        getCustomerFollow(mPullRefreshHelper.getInitPageNum(), true);
    }

    /**
     * 获取今日沟通或今日到访客户列表
     */
    public void getCustomerFollow(final int pageIndex, final boolean isLoading) {
        // type 0, an empty chanceInfo and Level ordering are sent on every request, while
        // pageIndex and firstFollow vary; for example, isFirst true sends firstFollow 1.
        HashMap<String, Object> params = new HashMap<>();
        params.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());
        params.put("pageIndex", pageIndex);
        params.put("type", 0);
        params.put("pageSize", mPullRefreshHelper.getPageSize());
        params.put("chanceInfo", "");
        params.put("orderBy", "Level");//按等级排序
        params.put("firstFollow", isFirst ? 1 : 0);

        Observable<HttpResult<WrapList<Customer>>> observable;

        // Only the exact string "phone" selects today's communication endpoint; "visit" and any
        // other value fetch today's visits.
        if (visitType.equals("phone")){//今日沟通
            observable = CustomerApiManager.getInstance().getTodayPhoneCustomerList(params);
        }else {//今日到访
            observable = CustomerApiManager.getInstance().getTodayComeCustomerList(params);
        }

        // Only when isLoading is true is the fragment itself attached as the subscribe action and
        // netWorkLoading handed to the subscriber; otherwise the subscriber gets null.
        if (isLoading) {
            observable = observable.doOnSubscribe(this);
        }

        AbRxJavaUtils.toSubscribe(observable, this.<HttpResult<WrapList<Customer>>>bindToLifecycleDestroy(),
                new NetSubscriber<WrapList<Customer>>(isLoading?netWorkLoading:null) {

                    @Override
                    public void onNext(HttpResult<WrapList<Customer>> t) {
                        // customers stays null if the response or its data is null; the adapter
                        // and helper then receive null, and no event is posted.
                        List<Customer> customers = null;
                        if (t != null && t.getData() != null) {
                            WrapList<Customer> wrapList = t.getData();
                            if (wrapList != null) {
                                customers = wrapList.getRecords();
                                //发eventbus，加载条目数
                                BaseResponse<Integer> baseResponse = new BaseResponse<>();
                                // The event carries the record count returned by the server, not
                                // the number of rows on this page.
                                baseResponse.setData(wrapList.getRecordsNumber());
                                //沟通0, 沟通1, 到访0, 到访1
                                if (visitType.equals("phone")){
                                    if (isFirst){
                                        baseResponse.setCode(ITranCode.Customer.CUSTOMER_ACTION_TODAY_PHONE_1);
                                    }else {
                                        baseResponse.setCode(ITranCode.Customer.CUSTOMER_ACTION_TODAY_PHONE_0);
                                    }
                                }else if (visitType.equals("visit")){
                                    if (isFirst){
                                        baseResponse.setCode(ITranCode.Customer.CUSTOMER_ACTION_TODAY_COME_1);
                                    }else {
                                        baseResponse.setCode(ITranCode.Customer.CUSTOMER_ACTION_TODAY_COME_0);
                                    }
                                }
                                EventBus.getDefault().post(baseResponse);
                            }
                        }

                        // The first page replaces the rows and is reported to the helper as a
                        // refresh; any later page is appended.
                        if (pageIndex == mPullRefreshHelper.getInitPageNum()) {
                            mAdapter.replaceAll(customers);
                            mPullRefreshHelper.listViewNotifyDataSetChanged(true, customers, mMKkPullLayout);
                        } else {
                            mAdapter.addAll(customers);
                            mPullRefreshHelper.listViewNotifyDataSetChanged(false, customers, mMKkPullLayout);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Hands the error and the pull layout to the refresh helper, using its
                        // error overload instead of the list one.
                        mPullRefreshHelper.listViewNotifyDataSetChanged(e, mMKkPullLayout);
                    }

                    @Override
                    public void commonCall(Throwable e) {
                        super.commonCall(e);

                        // Gives the current rows and the error to the empty-view helper; its retry
                        // click reloads the first page with isLoading true.
                        abEmptyViewHelper.endRefresh(mAdapter.getDatas(), e, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getCustomerFollow(mPullRefreshHelper.getInitPageNum(), true);
                            }
                        });
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Load-more asks the helper for the next page number and appends, without a loading
        // indicator.
        getCustomerFollow(mPullRefreshHelper.getLoadMorePageNum(), false);
    }

    @Override
    public void onRefresh() {
        getCustomerFollow(mPullRefreshHelper.getInitPageNum(), false);
    }
}
