/*
 * Shows a paged list of customers still waiting for follow-up for the currently selected building,
 * optionally limited to one team. Mode "A" means visits and any other mode means communications.
 * newInstance stores mode and teamId in the arguments, and initData reads them back and requests
 * the first page. After that, the pull layout calls onRefresh and onLoadMore, which go through
 * getCustomerFollow. Each response either replaces or extends the adapter's rows, then posts an
 * EventBus message with the pending visit or communication count. When a follow-up is added,
 * onReceive drops that customer's row locally or reloads the list.
 */
package com.kakao.customer.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kakao.customer.activity.AddFollowRecordActivity;
import com.kakao.customer.adapter.FollowCustomerAdapter;
import com.kakao.customer.base.CustomerBaseFragment;
import com.kakao.customer.http.CustomerApiManager;
import com.kakao.customer.model.Customer;
import com.kakao.customer.model.FollowCustomer;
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
import com.dorvono.rxlibui.enums.RoleType;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * 待跟进的客户列表(沟通，到访)
 *
 */
public class ToFollowUpFragment extends CustomerBaseFragment implements IPullRefreshLister {

    private KkPullLayout mMKkPullLayout;
    private RecyclerView           mXRecyclerView;
    /**
     * Holds the rows shown; it is created as a FollowCustomerAdapter in initView, so every method
     * that touches it must run after initView.
     */
    private CommonRecyclerviewAdapter<Customer> mAdapter;
    private RecyclerBuild          recyclerBuild;
    private PullRefreshHelper mPullRefreshHelper;//刷新帮助类
    private AbEmptyViewHelper abEmptyViewHelper;//空界面帮助类
    /**
     * Last non-null response body, kept across requests; if a later response carries no data, the
     * event still posts the counts from this earlier body.
     */
    private FollowCustomer followCustomer;
    String sort  = "asc";//正序倒序
    public String mode = "A";//A：来访，其他：沟通
    /**
     * Sent as a request filter only when positive; it stays 0 when no arguments were set, which
     * leaves the request without a team filter.
     */
    private int teamId;

    /**
     * Mode and team travel in the arguments bundle and are read back in initData; for example,
     * newInstance("A", 5) yields a visit list filtered to team 5.
     */
    public static ToFollowUpFragment newInstance(String mode, int teamId) {
        Bundle bundle = new Bundle();
        bundle.putString("mode", mode);
        bundle.putInt("teamId", teamId);
        ToFollowUpFragment followUpFragment = new ToFollowUpFragment();
        followUpFragment.setArguments(bundle);
        return followUpFragment;
    }

    @Override
    protected int loadView() {
        return R.layout.customer_fragment_recycle_view;
    }

    @Override
    protected void initView(View parentView) {
        mMKkPullLayout = parentView.findViewById(R.id.mKkPullLayout);
        mXRecyclerView = parentView.findViewById(R.id.xRecyclerView);
        mAdapter = new FollowCustomerAdapter(getActivity());
        recyclerBuild = new RecyclerBuild(mXRecyclerView)
                .setLinerLayout(true)
                .bindAdapter(mAdapter, true);
        // The helper supplies the initial and next page numbers and the page size;
        // getCustomerFollow compares against getInitPageNum to choose between replacing and
        // appending.
        mPullRefreshHelper = new PullRefreshHelper(18, 1, this);
        mPullRefreshHelper.initRefreshView(mMKkPullLayout);
        abEmptyViewHelper = new AbEmptyViewHelper(mMKkPullLayout, getActivity());

        recyclerBuild.setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                // Only consultants open the follow-up record screen from a row; taps by other
                // roles do nothing.
                if (AbUserCenter.getCurrentRole() == RoleType.Consultant) {
                    AddFollowRecordActivity.launch(getActivity(), mAdapter.getItem(position));
                }
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null){
            // Falls back to "A" (visits) and team 0 when a key is absent; if there is no bundle at
            // all, the field defaults stay.
            mode = bundle.getString("mode", "A");
            teamId = bundle.getInt("teamId", 0);
        }
        // This first load, the retry click and setSort pass isLoading true; pull-to-refresh,
        // load-more and the reload in onReceive pass false.
        getCustomerFollow(mPullRefreshHelper.getInitPageNum(), true);
    }

    /**
     * 获取待跟进客户列表
     */
    public void getCustomerFollow(final int pageIndex, final boolean isLoading) {
        // Builds the request from the current fields, so mode, sort and teamId must be set before
        // calling; a pageIndex equal to the initial page means a full reload, and any other value
        // means an append.
        HashMap<String, Object> params = new HashMap<>();
        params.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());
        params.put("pageIndex", pageIndex);
        params.put("pageSize", mPullRefreshHelper.getPageSize());
        params.put("code", mode);
        params.put("sort", sort);

        if (teamId > 0) {
            params.put("teamId", teamId);
        }

        Observable<HttpResult<FollowCustomer>> observable = CustomerApiManager.getInstance().getCustomerFollow(params);

        // Only when isLoading is true is the fragment itself attached as the subscribe action and
        // netWorkLoading handed to the subscriber; otherwise the subscriber gets null.
        if (isLoading) {
            observable = observable.doOnSubscribe(this);
        }

        AbRxJavaUtils.toSubscribe(observable, this.<HttpResult<FollowCustomer>>bindToLifecycleDestroy(),
                new NetSubscriber<FollowCustomer>(isLoading?netWorkLoading:null) {

                    @Override
                    public void onNext(HttpResult<FollowCustomer> t) {
                        // list stays null when the response or its data is null, and replaceAll or
                        // addAll then receive null.
                        List<Customer> list = null;
                        if (t != null && t.getData() != null) {
                            followCustomer = t.getData();
                            list = followCustomer.getList();
                        }
                        // The first page replaces every row and is reported to the helper as a
                        // refresh; later pages append, and the helper gets the returned list
                        // together with the pull layout.
                        if (pageIndex == mPullRefreshHelper.getInitPageNum()) {
                            mAdapter.replaceAll(list);
                            mPullRefreshHelper.listViewNotifyDataSetChanged(true, list, mMKkPullLayout);
                        } else {
                            mAdapter.addAll(list);
                            mPullRefreshHelper.listViewNotifyDataSetChanged(false, list, mMKkPullLayout);
                        }

                        //发送eventbus，改变沟通数和到访数
                        if (followCustomer != null){
                            BaseResponse<Integer> baseResponse = new BaseResponse<>();
                            // Mode "A" reports the come count under the visit code; every other
                            // mode reports the phone count under the communication code.
                            if (mode.equals("A")){
                                baseResponse.setCode(ITranCode.Customer.CUSTOMER_TO_FOLLOW_UP_COME);
                                baseResponse.setData(followCustomer.getComeCount());
                            }else {
                                baseResponse.setCode(ITranCode.Customer.CUSTOMER_TO_FOLLOW_UP_PHONE);
                                baseResponse.setData(followCustomer.getPhoneCount());
                            }

                            EventBus.getDefault().post(baseResponse);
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
                        // Passes the current rows and the error to the empty-view helper; its
                        // retry click reloads the first page with isLoading true.
                        abEmptyViewHelper.endRefresh(mAdapter.getDatas(), e, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getCustomerFollow(mPullRefreshHelper.getInitPageNum(), true);
                            }
                        });
                    }
                });
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        // Ignored while the fragment is not visible: the new sort is not stored and no request is
        // made, so a hidden page keeps its previous order.
        if (isVisible) {
            this.sort = sort;
            getCustomerFollow(mPullRefreshHelper.getInitPageNum(), true);
        }
    }

    @Override
    public void onReceive(BaseResponse base) {
        super.onReceive(base);
        // A Long payload names the customer who just got a follow-up, and that row is removed
        // without a network call; any other payload triggers a reload of the first page without a
        // loading indicator.
        if (base.getCode() == ITranCode.Customer.CUSTOMER_ADD_FOLLOW){//添加了跟进
            if (base.getData() instanceof Long) {
                Long customerId = (Long) base.getData();
                if (mAdapter != null && mAdapter.getItemCount() > 0){
                    List<Customer> list = mAdapter.getList();
                    for (Customer customer : list) {
                        // Compares by kid value; the loop breaks after the first match, so at most
                        // one row is removed and the iteration stops right after the list changed.
                        if (customer.getKid() == customerId.longValue()) {//找到跟进的客户之后，删除
                            mAdapter.remove(customer);
                            break;
                        }
                    }
                }
            } else {
                getCustomerFollow(mPullRefreshHelper.getInitPageNum(), false);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more requests the helper's next page number and appends, without a loading
        // indicator.
        getCustomerFollow(mPullRefreshHelper.getLoadMorePageNum(), false);
    }

    @Override
    public void onRefresh() {
        getCustomerFollow(mPullRefreshHelper.getInitPageNum(), false);
    }
}
