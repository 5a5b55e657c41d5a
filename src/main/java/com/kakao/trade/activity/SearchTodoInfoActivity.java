/*
 * Searches to-do items for the currently selected building in one of two modes chosen by the int
 * extra passed to start: 0 lists broker audit items, any other value lists trade audit items.
 * initAdapter must run first, because it reads that extra and builds the adapter that the click
 * handler, doQuery, loadMore and both search callbacks later cast according to the same mode. Both
 * search methods page through results: a response for the initial page replaces the list, and
 * later pages append to it. Failures go to the pull-refresh helper, and every finished request
 * updates the empty-view helper.
 */
package com.kakao.trade.activity;

import android.app.Activity;
import android.content.Intent;

import com.kakao.topsales.trade.R;
import com.kakao.trade.adapter.TopBrokerTodoListItemAdapter;
import com.kakao.trade.adapter.TradeTodoItemAdapter;
import com.kakao.trade.bean.TodoGroup;
import com.kakao.trade.bean.TodoListBean;
import com.kakao.trade.bean.TopBrokerAuditBean;
import com.kakao.trade.bean.TradeTodoInfo;
import com.kakao.trade.http.TradeApi;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.control.mvpbase.activity.BaseSearchActivity;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.support.http.ResponseList;
import com.dorvono.rxlibui.utils.AbUserCenter;

import java.util.HashMap;

import rx.Observable;

public class SearchTodoInfoActivity extends BaseSearchActivity {
    private CommonRecyclerviewAdapter adapter;
    /**
     * Intent extra key shared by start and initAdapter; the int mode travels under it.
     */
    private static String CURRENT_AUDIT_TYPE="current_audit_type";
    /**
     * 0 selects the broker audit list and any other value selects the trade audit list. It is set
     * once in initAdapter and read by every later branch.
     */
    private int currentAuditType;
    /**
     * Opens the search screen in the given mode; pass 0 for the broker list and any other value
     * for the trade list.
     */
    public static void start (Activity activity, int currentAuditType){
        Intent intent = new Intent(activity,SearchTodoInfoActivity.class);
        intent.putExtra(CURRENT_AUDIT_TYPE,currentAuditType);
        KJActivityManager.create().goTo(activity,intent);
    }

    @Override
    public CommonRecyclerviewAdapter initAdapter() {
        edt_keyword.setHint(getResources().getString(R.string.trade_hint_search_todo_info));
        edt_keyword.setHintTextColor(getResources().getColor(R.color.trade_cl_b2b2b2));
        // A missing extra defaults to 0, so broker mode is used when no mode was put into the
        // intent.
        currentAuditType =getIntent().getIntExtra(CURRENT_AUDIT_TYPE,0);
        // The adapter class chosen here must match the casts in onItemClick, doQuery and the
        // search callbacks, which switch on the same field; a mismatch would throw
        // ClassCastException.
        if(currentAuditType==0){
            adapter =new TopBrokerTodoListItemAdapter(this);
        }else{
            adapter = new TradeTodoItemAdapter(this);
        }
        // Runs after adapter is assigned, because the listener is attached to that instance.
        onItemClick();
        return adapter;
    }
    private void onItemClick(){
        adapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onclick(int id, ViewRecycleHolder viewRecycleHolder) {
                // Acts only when the reported id equals the row's root view id; clicks reported
                // with any other id do nothing.
                if(id ==viewRecycleHolder.getConvertView().getId()) {
                    if (currentAuditType==0){
                        // The kid is parsed with Integer.parseInt, so a kid that is not a decimal
                        // integer throws NumberFormatException here.
                        TopBrokerAuditDetailActivity.start(SearchTodoInfoActivity.this, Integer.parseInt(((TopBrokerTodoListItemAdapter) adapter).getItem(viewRecycleHolder.getAdapterPosition()).getKid()),
                                ((TopBrokerTodoListItemAdapter) adapter).getItem(viewRecycleHolder.getAdapterPosition()).getF_Pass());
                    }else {
                        // For a trade item the tran id is cast to int, and the tran type is passed
                        // as its string form, so type 2 becomes "2".
                        TradeTodoDetailActivity.start(SearchTodoInfoActivity.this, (int)
                                        ((TradeTodoItemAdapter) adapter).getItem(viewRecycleHolder.getAdapterPosition()).getTranId(),
                                (((TradeTodoItemAdapter) adapter).getItem(viewRecycleHolder.getAdapterPosition()).getTranType()) + "");
                    }
                }
            }
        });
    }

    @Override
    public void doQuery(String queryStr) {

        // A new query always starts from the initial page, so its result replaces the list. The
        // adapter also receives the keyword with its keyword display turned on.
        if (currentAuditType==0){
            searchTopBrokerTodoList(mPullRefreshHelper.getInitPageNum(),queryStr);
            ((TopBrokerTodoListItemAdapter)adapter).setKeyWords(queryStr);
            ((TopBrokerTodoListItemAdapter)adapter).setShowKeyWords(true);
        }else{
            searchTradeTodoList(mPullRefreshHelper.getInitPageNum(),queryStr);
            ((TradeTodoItemAdapter)adapter).setKeyWords(queryStr);
            ((TradeTodoItemAdapter)adapter).setShowKeyWords(true);
        }
        edt_keyword.setFocusable(true);
    }

    @Override
    public void loadMore() {
        // The next page uses the text returned by getQueryStr, not a saved copy of the last
        // doQuery argument.
        if (currentAuditType==0){
            searchTopBrokerTodoList(mPullRefreshHelper.getLoadMorePageNum(), getQueryStr());
        }else{
            searchTradeTodoList(mPullRefreshHelper.getLoadMorePageNum(),getQueryStr());
        }
    }

    private void searchTopBrokerTodoList(int pageIndex, String keywords){
        HashMap<String, Object> hashMap = new HashMap<>();
        // Request body for the broker list. The keys are sent exactly as written, including
        // "keyWorkds", and the keyword goes through AbStringUtils.nullOrString first.
        hashMap.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());
        hashMap.put("keyWorkds", AbStringUtils.nullOrString(keywords));
        hashMap.put("pageIndex", pageIndex);
        hashMap.put("pageSize", mPullRefreshHelper.getPageSize());
        Observable observable = TradeApi.getInstance().getTodoList(hashMap);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<TodoListBean<TodoGroup,TopBrokerAuditBean>>() {

            @Override
            public void onNext(HttpResult<TodoListBean<TodoGroup,TopBrokerAuditBean>> presponse) {
                // pageIndex is captured from the call, so the callback can tell which page
                // answered. With an initial page of 1, a response for page 1 replaces the groups
                // and items, and a response for page 3 is appended after the existing rows.
                if(pageIndex == mPullRefreshHelper.getInitPageNum()){
                    ((TopBrokerTodoListItemAdapter)adapter).setTodoGroupList(presponse.getData().getCategories());
                    adapter.replaceAll(presponse.getData().getItems());
                    mPullRefreshHelper. listViewNotifyDataSetChanged(true, presponse.getData().getItems(), mKkPullLayout);
                }else{
                    adapter.addAll(presponse.getData().getItems());
                    mPullRefreshHelper.listViewNotifyDataSetChanged(false, presponse.getData().getItems(), mKkPullLayout);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Passes the failure to the pull-refresh helper in place of a page of items.
                mPullRefreshHelper.listViewNotifyDataSetChanged(e, mKkPullLayout);
            }

            @Override
            public void commonCall(Throwable e) {
                super.commonCall(e);
                // Called with the adapter's current rows and the error, so the empty view reflects
                // whatever is already shown once the request ends.
                abEmptyViewHelper.endRefresh(adapter.getDatas(), e,null);
            }
        });
    }

    private void searchTradeTodoList(int pageIndex,String keywords){
        HashMap<String, Object> hashMap = new HashMap<>();
        // The trade list sends the building kid under "buildingId" instead of "buildingKid", and
        // always requests tranType 0.
        hashMap.put("buildingId", AbUserCenter.getCurrentSelectBuilding().getKid());
        hashMap.put("tranType", 0);
        hashMap.put("keywords", AbStringUtils.nullOrString(keywords));
        hashMap.put("pageIndex", pageIndex);
        hashMap.put("pageSize", mPullRefreshHelper.getPageSize());
        Observable observable = TradeApi.getInstance().getTradeAuditList(hashMap);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<ResponseList<TradeTodoInfo>>() {

            @Override
            public void onNext(HttpResult<ResponseList<TradeTodoInfo>> presponse) {
                // Same replace-or-append rule as the broker list, but this list has no categories
                // to update.
                if(pageIndex == mPullRefreshHelper.getInitPageNum()){
                    adapter.replaceAll(presponse.getData().getItems());
                    mPullRefreshHelper. listViewNotifyDataSetChanged(true, presponse.getData().getItems(), mKkPullLayout);
                }else{
                    adapter.addAll(presponse.getData().getItems());
                    mPullRefreshHelper.listViewNotifyDataSetChanged(false, presponse.getData().getItems(), mKkPullLayout);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mPullRefreshHelper.listViewNotifyDataSetChanged(e, mKkPullLayout);
            }

            @Override
            public void commonCall(Throwable e) {
                super.commonCall(e);
                abEmptyViewHelper.endRefresh(adapter.getDatas(), e,null);
            }
        });
    }
}
