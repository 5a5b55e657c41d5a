/*
 * Lets the user type a keyword and search customers, showing the results in a paged
 * pull-to-refresh list. Filter values come in as intent extras set by launch and are injected into
 * the @Autowired fields; initView then wires the views, adapter and helpers. The search action,
 * pull refresh, load-more and the empty-view retry all go through getCustomerByCode. That method
 * clears the list when no keyword is set, uses the imperfect-customer endpoint for type 10, and
 * otherwise queries the general customer list. Each response replaces the list for the first page
 * or appends to it for later pages, then updates the pull helper and the empty view.
 */
package com.kakao.customer.activity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.kakao.customer.adapter.CustomerListAdapter;
import com.kakao.customer.base.CustomerBaseActivity;
import com.kakao.customer.http.CustomerApiManager;
import com.kakao.customer.model.Customer;
import com.kakao.customer.model.ImPerfectCustomer;
import com.kakao.customer.model.WrapItemList2;
import com.kakao.customer.model.WrapList;
import com.kakao.topsales.customer.R;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/***
 * 功    能:(查询客户界面)
 */
@Route(path = "/customer/activity/search")
public class SearchCustomerActivity extends CustomerBaseActivity implements IPullRefreshLister {

    private KkPullLayout mMKkPullLayout;
    private RecyclerView mXRecyclerView;
    private CustomerListAdapter mListAdapter;
    private RelativeLayout mRlInput;
    private ImageView mIvSearch;
    private EditText mEdtKeyword;
    private ImageView mIvDelete;
    private TextView mTvCancel;
    /**
     * Starts empty and changes only when the search action fires, not while the user types.
     * Refresh and load-more reuse the last submitted keyword, even after the text box has been
     * edited or cleared.
     */
    private String searchKey = "";
    private PullRefreshHelper mPullRefreshHelper;
    private AbEmptyViewHelper abEmptyViewHelper;

    //客户状态
    @Autowired
    public int customerTypeCode;
    //排序规则
    @Autowired
    public String sortKey;
    //其他规则 例如 意向程度，意向楼栋，最后状态，释放池类型，客户标签
    @Autowired
    public String strChanceInfos;
    //筛选匹配的参数，特殊字段
    @Autowired
    public String queryString;

    //所属人
    @Autowired
    public String ownKids;

    //直推渠道 ID，多个以逗号隔开
    @Autowired
    public String channelSrcs;

    /**
     * The extra keys must match the ones the injector reads. A null string arrives as a null
     * field; getCustomerList turns three of them into "", but sortKey and queryString stay null.
     */
    public static void launch(Context context, int customerTypeCode, @Nullable String sortKey, @Nullable String strChanceInfos,
                              @Nullable String queryString, @Nullable String ownKids, String channelSrcs) {
        ARouter.getInstance().build("/customer/activity/search")
                .withInt("customerTypeCode", customerTypeCode)
                .withString("sortKey", sortKey)
                .withString("strChanceInfos", strChanceInfos)
                .withString("queryString", queryString)
                .withString("ownKids", ownKids)
                .withString("channelSrcs", channelSrcs)
                .navigation(context);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.customer_activity_search);
        // Fills the @Autowired fields from the intent extras. initView reads sortKey and
        // customerTypeCode, so this must run before it.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initView() {
        mMKkPullLayout = (KkPullLayout) findViewById(R.id.mKkPullLayout);
        mXRecyclerView = (RecyclerView) findViewById(R.id.xRecyclerView);
        mRlInput = (RelativeLayout) findViewById(R.id.rl_input);
        mIvSearch = (ImageView) findViewById(R.id.iv_search);
        mEdtKeyword = (EditText) findViewById(R.id.edt_keyword);
        mIvDelete = (ImageView) findViewById(R.id.iv_delete);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mListAdapter = new CustomerListAdapter(this);
        mListAdapter.setSortCode(sortKey);
        // 设置是否不同状态显示跟进人
        mListAdapter.setCustomerType(customerTypeCode);
        RecyclerBuild recyclerBuild = new RecyclerBuild(mXRecyclerView).setLinerLayout(true).bindAdapter(mListAdapter, true);
        // The helper supplies the page size and the first and next page numbers, and calls back
        // onRefresh and onLoadMore on this activity.
        mPullRefreshHelper = new PullRefreshHelper(18, 1, this);
        mPullRefreshHelper.initRefreshView(mMKkPullLayout);
        // Shows the no-result message and icon over the pull layout when a request ends with no
        // data.
        abEmptyViewHelper = new AbEmptyViewHelper(mMKkPullLayout, this);
        abEmptyViewHelper.setEmtyViewData(getString(R.string.customer_search_no_data), R.drawable.base_ico_default_empty);
        recyclerBuild.setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                // The position indexes the adapter's items directly, so the detail screen opens
                // for that customer's kid.
                CustomerDetailsActivity.launch(SearchCustomerActivity.this, mListAdapter.getItem(position).getKid());
            }
        });
        mEdtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for the search action, so other IME actions keep their default
                // handling. Each search starts again from the first page and shows the loading
                // dialog.
                boolean ischeck = true;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKey = mEdtKeyword.getText().toString();
                    mListAdapter.setSearchKey(searchKey);
                    getCustomerByCode(mPullRefreshHelper.getInitPageNum(), true);
                } else {
                    ischeck = false;
                }
                return ischeck;
            }
        });
        // Both views use the activity as their listener, and onClick tells them apart by identity.
        mTvCancel.setOnClickListener(this);
        mIvDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Calls the base class first so its own click handling still runs.
        super.onClick(view);
        // 取消
        if (view == mTvCancel) {
            finish();
        } else if (view == mIvDelete) {
            // Clears only the text; searchKey and the shown results stay until the next search.
            mEdtKeyword.setText("");
        }
    }

    /**
     * 少客户 多态
     *
     * @param pageIndex
     * @param isShowDialog
     */
    private void getCustomerByCode(int pageIndex, boolean isShowDialog) {
        // With no keyword no request is made: the list is emptied and the helper is told that the
        // first page came back empty.
        if (TextUtils.isEmpty(searchKey)) {
            mListAdapter.clear();
            mPullRefreshHelper.listViewNotifyDataSetChanged(true, mListAdapter.getList(), mMKkPullLayout);
        } else if (customerTypeCode == 10) {
            // 未完善客户
            getImPerfectCustomerList(pageIndex, isShowDialog);
        } else {
            // All other customer types use the general list endpoint with the full set of filters.
            getCustomerList(pageIndex, isShowDialog);
        }
    }

    /**
     * 获取客户列表
     *
     * @param pageIndex
     * @param isShowDialog
     */
    public void getCustomerList(int pageIndex, boolean isShowDialog) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", customerTypeCode);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", mPullRefreshHelper.getPageSize());
        params.put("buildingKid", (AbUserCenter.getCurrentSelectBuilding().getKid()));
        // Null filters are sent as empty strings, while orderBy and keywords below are put in as
        // they are and can be null.
        params.put("chanceInfo", strChanceInfos == null ? "" : strChanceInfos);
        params.put("ownKids", ownKids == null ? "" : ownKids);
        params.put("directPushChannelIds", channelSrcs == null ? "" : channelSrcs);
        params.put("orderBy", sortKey);
        params.put("keywords", searchKey);
        // queryString is parsed as a JSON object of string pairs, and each pair is added after the
        // fixed keys. A matching key overrides a fixed one: for example {"type":"3"} replaces the
        // int type with the string "3". When parsing gives null, nothing is added.
        HashMap<String, String> keysMap = (HashMap<String, String>) AbJsonParseUtils.jsonToBean(queryString, new TypeToken<HashMap<String, String>>() {}.getType());
        if (keysMap != null) {
            for (String key : keysMap.keySet()) {
                params.put(key, keysMap.get(key));
            }
        }
        Observable<HttpResult<WrapList<Customer>>> httpResultObservable = CustomerApiManager.getInstance().getCustomerList(params);
        if (isShowDialog) {
            // Only user-started searches pass true and attach the activity as the subscribe
            // action; refresh and load-more skip it.
            httpResultObservable = httpResultObservable.doOnSubscribe(this);
        }
        AbRxJavaUtils.toSubscribe(httpResultObservable, bindToLifecycleDestroy(), new NetSubscriber<WrapList<Customer>>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<WrapList<Customer>> wrapListHttpResult) {
                // Stays null when the response or its data is missing, and that null is passed to
                // the adapter and helper as it is.
                List<Customer> customerList = null;
                if (wrapListHttpResult != null && wrapListHttpResult.getData() != null) {
                    customerList = (wrapListHttpResult.getData().getRecords());
                }
                // The captured pageIndex decides between replacing and appending: the first page
                // replaces the list, any other page is added to the end.
                if (pageIndex == mPullRefreshHelper.getInitPageNum()) {
                    if (mListAdapter.getItemCount() > 0) {
                        // Jumps back to the top before new first-page results replace the old
                        // ones, but only when there were items to scroll.
                        mXRecyclerView.scrollToPosition(0);
                    }
                    mListAdapter.replaceAll(customerList);
                    mPullRefreshHelper.listViewNotifyDataSetChanged(true, customerList, mMKkPullLayout);
                } else {
                    mListAdapter.addAll(customerList);
                    mPullRefreshHelper.listViewNotifyDataSetChanged(false, customerList, mMKkPullLayout);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Passes the error to the helper so it can end the refresh or load-more state.
                mPullRefreshHelper.listViewNotifyDataSetChanged(e, mMKkPullLayout);
            }

            @Override
            public void commonCall(Throwable e) {
                super.commonCall(e);
                // The empty view is judged from the adapter's current data and the error. Its
                // retry reloads the first page with the dialog through getCustomerByCode, so the
                // empty-keyword check still applies.
                abEmptyViewHelper.endRefresh(mListAdapter.getDatas(), e, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCustomerByCode(mPullRefreshHelper.getInitPageNum(), true);
                    }
                });
            }
        });
    }

    /**
     * 获取未完善客户
     *
     * @param pageIndex
     * @param isShowDialog
     */
    public void getImPerfectCustomerList(int pageIndex, boolean isShowDialog) {
        // This endpoint uses the keys buildingId and keyWords, and sends none of the type, sort,
        // owner, channel or chance filters.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", mPullRefreshHelper.getPageSize());
        params.put("buildingId", (AbUserCenter.getCurrentSelectBuilding().getKid()));
        params.put("keyWords", searchKey);
        Observable<HttpResult<WrapItemList2<ImPerfectCustomer>>> httpResultObservable = CustomerApiManager.getInstance().getImperfectCustomerList(params);
        if (isShowDialog) {
            httpResultObservable = httpResultObservable.doOnSubscribe(this);
        }
        AbRxJavaUtils.toSubscribe(httpResultObservable, bindToLifecycleDestroy(), new NetSubscriber<WrapItemList2<ImPerfectCustomer>>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<WrapItemList2<ImPerfectCustomer>> wrapListHttpResult) {
                List<ImPerfectCustomer> imPerfectCustomers = null;
                // Each item is turned into a Customer so the shared adapter can show both kinds of
                // result.
                List<Customer> customerList = new ArrayList<>();
                if (wrapListHttpResult != null && wrapListHttpResult.getData() != null) {
                    imPerfectCustomers = wrapListHttpResult.getData().getItems();
                }
                if (imPerfectCustomers != null) {
                    for (ImPerfectCustomer item : imPerfectCustomers) {
                        Customer customer = new Customer();
                        customer.setF_Title(item.getCustomerName());
                        // Up to three phones are copied in order. A list of four fills F_Phone,
                        // F_Phone2 and F_Phone3 and drops the fourth; a null or empty list sets
                        // none.
                        List<String> phones = item.getCustomerPhoneList();
                        if (phones != null) {
                            if (phones.size() > 0) {
                                customer.setF_Phone(phones.get(0));
                            }
                            if (phones.size() > 1) {
                                customer.setF_Phone2(phones.get(1));
                            }
                            if (phones.size() > 2) {
                                customer.setF_Phone3(phones.get(2));
                            }
                        }
                        customer.setF_AddTime(item.getCreateTime());
                        customer.setKid(item.getCustomerId());
                        customerList.add(customer);
                    }
                }
                if (pageIndex == mPullRefreshHelper.getInitPageNum()) {
                    // The customer type is set again on the first page only, and unlike the
                    // general list this path does not scroll back to the top.
                    mListAdapter.setCustomerType(customerTypeCode);
                    mListAdapter.replaceAll(customerList);
                    mPullRefreshHelper.listViewNotifyDataSetChanged(true, customerList, mMKkPullLayout);
                } else {
                    mListAdapter.addAll(customerList);
                    mPullRefreshHelper.listViewNotifyDataSetChanged(false, customerList, mMKkPullLayout);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mPullRefreshHelper.listViewNotifyDataSetChanged(e, mMKkPullLayout);
            }

            @Override
            public void commonCall(Throwable e) {
                super.commonCall(e);
                abEmptyViewHelper.endRefresh(mListAdapter.getDatas(), e, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCustomerByCode(mPullRefreshHelper.getInitPageNum(), true);
                    }
                });
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Asks the helper for the next page number and loads it without the dialog.
        getCustomerByCode(mPullRefreshHelper.getLoadMorePageNum(), false);
    }

    @Override
    public void onRefresh() {
        // Reloads from the first page without the dialog, using the last submitted keyword.
        getCustomerByCode(mPullRefreshHelper.getInitPageNum(), false);
    }
}
