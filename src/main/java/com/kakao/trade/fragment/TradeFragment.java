/*
 * Shows one paged list of trades of a single TradeType, fetched through TradeApi.getTradeList and
 * shown by TradeAdapter inside a KkPullLayout. newInstance packs the type and filters into the
 * arguments Bundle, and initData reads them back, builds the adapter and runs the first load
 * unless in search mode. Pull-to-refresh, load-more, the empty-view retry button and an
 * ACT_ADD_TRADE event all call getTradeList. That method replaces the adapter contents for the
 * initial page and appends for later pages. initData uses rv_data and mPullRefreshHelper, which
 * initView sets, so initView must have run before it.
 */
package com.kakao.trade.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kakao.topsales.trade.R;
import com.kakao.trade.activity.TradeDetailActivity;
import com.kakao.trade.adapter.TradeAdapter;
import com.kakao.trade.bean.TradeItemBean;
import com.kakao.trade.enums.TradeDetailType;
import com.kakao.trade.enums.TradeType;
import com.kakao.trade.http.TradeApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.control.mvpbase.fragment.DialogBaseFragment;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.support.http.ResponseList;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.dorvono.rxlibui.utils.StringUtils;

import java.util.HashMap;

import rx.Observable;

/**
 * IPullRefreshLister is how mPullRefreshHelper calls back into onRefresh and onLoadMore below.
 */
public class TradeFragment extends DialogBaseFragment implements IPullRefreshLister {
    private KkPullLayout rf_layout;
    private RecyclerView rv_data;
    /**
     * Ticket is kept only when getArguments() returns null; otherwise initData overwrites it from
     * the Bundle.
     */
    private TradeType tradeType = TradeType.Ticket;
    private AbEmptyViewHelper abEmptyViewHelper;
    private PullRefreshHelper mPullRefreshHelper;
    private TradeAdapter mTradeAdapter;

    /**
     * Sent to the server as the isDetail parameter, as the text "true" or "false".
     */
    private boolean isValidTrade = false;
    private boolean isSearchMode = false;
    /**
     * Set from outside through setSearchKey and used only when isSearchMode is true.
     */
    private String searchKey;

    private String teamId;
    private String ownUserId;

    /**
     * The Bundle keys here must match the ones initData reads back. The type is stored as its id
     * string, not the enum, and TradeType.getTypeById turns it back into the enum.
     */
    public static TradeFragment newInstance(TradeType tradeType, boolean isSearchMode, boolean isValidTrade, String teamId,String ownUserId) {
        Bundle args = new Bundle();
        TradeFragment fragment = new TradeFragment();
        args.putString("trade_type", tradeType.getId());
        args.putBoolean("IS_SEARCH", isSearchMode);
        args.putString("TEAM_ID",teamId);
        args.putString("OWN_USER_ID",ownUserId);
        args.putBoolean("valid_trade", isValidTrade);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int loadView() {
        return R.layout.trade_fragment;
    }

    @Override
    protected void initView(View parentView) {
        rf_layout = (KkPullLayout) parentView.findViewById(R.id.rf_layout);
        rv_data = (RecyclerView) parentView.findViewById(R.id.rv_data);

        //刷新对象初始化
        mPullRefreshHelper = new PullRefreshHelper(14, 1, this);
        mPullRefreshHelper.initRefreshView(rf_layout);
        //异常页面
        abEmptyViewHelper = new AbEmptyViewHelper(rf_layout, getActivity());
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            isSearchMode = bundle.getBoolean("IS_SEARCH", false);
            isValidTrade = bundle.getBoolean("valid_trade", false);
            // The id was stored with putString; getSerializable still returns it because String is
            // Serializable, and the cast recovers it.
            tradeType = TradeType.getTypeById((String) bundle.getSerializable("trade_type"));
            teamId = bundle.getString("TEAM_ID");
            ownUserId = bundle.getString("OWN_USER_ID" );
        }

        //适配器初始
        mTradeAdapter = new TradeAdapter(mContext, tradeType);

        new RecyclerBuild(rv_data).bindAdapter(mTradeAdapter, true).setLinerLayout(true)
                .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                        TradeItemBean tradeItem = (TradeItemBean) mTradeAdapter.getItem(position);
                        // tranId and type are turned into strings with "" + because
                        // TradeDetailActivity.start and TradeDetailType.getTypeByValue take
                        // strings.
                        TradeDetailActivity.start(mContext, "" + tradeItem.getTranId(), null, TradeDetailType.getTypeByValue("" + tradeItem.getType()));
                    }
                }).setItemSpaceWithMargin(AbScreenUtil.dip2px(20), 0, AbScreenUtil.dip2px(10), 0, true);


        // In search mode nothing loads until a key is supplied and a caller calls getTradeList
        // itself.
        if (!isSearchMode) {
            getTradeList(mPullRefreshHelper.getInitPageNum(), true);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onReceive(BaseResponse baseResponse) {
        // Events with any other command are ignored. For this command the payload is a trade type
        // id string.
        if (baseResponse.getCmd() == ITranCode.Trade.ACT_ADD_TRADE) {
            String id = (String) baseResponse.getData();
            TradeType addTradeType = TradeType.getTypeById(id);
            // Only the list whose type matches the added trade reloads its first page, and it does
            // so without the loading dialog.
            if (tradeType == addTradeType) {
                getTradeList(mPullRefreshHelper.getInitPageNum(), false);
            }
        }
    }

    public void setSearchKey(String key) {
        searchKey = key;
    }

    /**
     * Builds the request map, picks whether to show loading, subscribes, and routes the result
     * into the adapter. The page number decides between replacing and appending. For example,
     * getInitPageNum() replaces the rows, and getLoadMorePageNum() adds the new rows after the
     * current ones.
     */
    public void getTradeList(int pageIndex, boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();

        // The building id always comes from the building currently selected in AbUserCenter, not
        // from the fragment arguments.
        params.put("buildingId", "" + AbUserCenter.getCurrentSelectBuilding().getKid());
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + mPullRefreshHelper.getPageSize());
        params.put("isDetail", "" + isValidTrade);

        // The adapter also gets the key, so the list and the request use the same keyword.
        if (isSearchMode && !StringUtils.isNull(searchKey)) {
            mTradeAdapter.setSearchKey(searchKey);
            params.put("keyword", searchKey);
        }

        //Purchase类型额外传入团队和归属人参数
        if(tradeType == TradeType.Purchase){
            // Each id is sent only when present, so a Purchase list with no team or owner filter
            // omits both keys.
            if (!StringUtils.isNull(teamId))
                params.put("teamId", teamId);
            if (!StringUtils.isNull(ownUserId))
                params.put("ownUserId", ownUserId);
        }

        Observable observable = null;
        // Only the first load from initData passes true. Refresh, load-more and the add-trade
        // event load silently, and the retry button passes true.
        if (showLoading) {
            observable = TradeApi.getInstance().getTradeList(tradeType, params).doOnSubscribe(this);
        } else {
            observable = TradeApi.getInstance().getTradeList(tradeType, params);
        }
        // bindToLifecycleDestroy ties the subscription to the fragment's lifecycle, so results are
        // not delivered into a destroyed view.
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<ResponseList<TradeItemBean>>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<ResponseList<TradeItemBean>> result) {
                ResponseList<TradeItemBean> data = result.getData();
                // A null body, a null list and an empty list are all treated as empty. On the
                // initial page the old rows are cleared so stale results do not stay visible.
                // Passing null tells the helper no new items arrived.
                if (data == null || data.getItems() == null || data.getItems().size() <= 0) {
                    if (pageIndex == mPullRefreshHelper.getInitPageNum()) mTradeAdapter.clear();
                    mPullRefreshHelper.listViewNotifyDataSetChanged(pageIndex == mPullRefreshHelper.getInitPageNum(), null, rf_layout);
                } else {
                    // 区分初始页和加载更多
                    if (pageIndex == mPullRefreshHelper.getInitPageNum()) {
                        //绑定数据
                        mTradeAdapter.replaceAll(data.getItems());
                        //设置刷新
                        mPullRefreshHelper.listViewNotifyDataSetChanged(true, data.getItems(), rf_layout);

                    } else {
                        //绑定数据
                        mTradeAdapter.addAll(data.getItems());
                        //设置刷新
                        mPullRefreshHelper.listViewNotifyDataSetChanged(false, data.getItems(), rf_layout);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Hands the error to the refresh helper so the pull or load-more indicator ends
                // rather than spinning.
                mPullRefreshHelper.listViewNotifyDataSetChanged(e, rf_layout);
            }

            @Override
            public void commonCall(Throwable e) {
                super.commonCall(e);
                //关闭等待和设置异常
                abEmptyViewHelper.endRefresh(mTradeAdapter.getDatas(), e, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry always asks for page 1 with the loading dialog, whatever page
                        // failed.
                        getTradeList(1, true);
                    }
                });
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The helper supplies the next page number, so paging state lives in mPullRefreshHelper,
        // not in this fragment.
        getTradeList(mPullRefreshHelper.getLoadMorePageNum(), false);
    }

    @Override
    public void onRefresh() {
        // Reloads the initial page silently, which replaces the adapter contents in onNext.
        getTradeList(mPullRefreshHelper.getInitPageNum(), false);
    }
}
