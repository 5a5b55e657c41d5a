/*
 * Lets the user pick SMS recipients from a paged customer list for the currently selected
 * building, and sends the chosen Customer objects back through TViewWatcher. Customers whose ids
 * came in the "select" extra start out ticked. initView must create the pull-refresh helper before
 * initData calls getCustomerList, because that method reads the page size from the helper.
 * Refresh, load-more and the empty-view retry all go through getCustomerList: the first page
 * replaces the adapter's data and later pages are appended. Selection is kept on each Customer
 * object and read back from the adapter when the user confirms.
 */
package com.kakao.topsales.activity.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kakao.customer.http.CustomerApiManager;
import com.kakao.customer.model.Customer;
import com.kakao.customer.model.WrapList;
import com.kakao.topsales.activity.base.BaseActivity;
import com.kakao.topsales.adapter.SmsCustomerSelectAdapter;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.dorvono.rxlibui.utils.StringUtils;
import com.dorvono.rxlibui.view.XiaoGuanButton;
import com.topstech.saas.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

//短信客户选择
public class SmsSelectCustomerActivity extends BaseActivity implements IPullRefreshLister {
    private KkPullLayout rf_layout;
    private RecyclerView rv_data;
    private PullRefreshHelper mPullRefreshHelper;
    private AbEmptyViewHelper abEmptyViewHelper;
    private SmsCustomerSelectAdapter customerSelectAdapter;
    private XiaoGuanButton btn_select;
    /**
     * Ids from the "select" extra, compared as strings against each customer's kid. It stays null
     * when the extra is empty, so no customer is pre-selected.
     */
    private String[] selectCustomerIds;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_sms_select_customer);
    }

    @Override
    protected void initView() {
        tb_header = findView(R.id.tb_header);
        tb_header.setTitle("选择收件人");
        tb_header.setLeftTxt("本页全选");
        tb_header.setRightFirstTxt("取消");
        tb_header.setLeftImage(null);

        rf_layout = findView(R.id.rf_layout);
        rv_data = findView(R.id.rv_data);
        btn_select = findView(R.id.btn_select);

        // The helper supplies the page size and the first and next page numbers that
        // getCustomerList, onRefresh and onLoadMore use later.
        mPullRefreshHelper = new PullRefreshHelper(20, 1, this);
        mPullRefreshHelper.initRefreshView(rf_layout);
        abEmptyViewHelper = new AbEmptyViewHelper(rf_layout, mActivity);

        customerSelectAdapter = new SmsCustomerSelectAdapter(mContext);
        new RecyclerBuild(rv_data)
                .bindAdapter(customerSelectAdapter, true)
                .setLinerLayout(true)
                .setItemSpaceWithMargin(AbScreenUtil.dip2px(20), -1, -1);
    }

    @Override
    protected void initData() {
        String select = getIntent().getStringExtra("select");
        // Splitting on commas turns "12,34" into {"12","34"}. A value with no comma, such as "12",
        // becomes a one-element array.
        if (!StringUtils.isNull(select)) {
            if (select.contains(",")) {
                selectCustomerIds = select.split(",");
            } else {
                selectCustomerIds = new String[1];
                selectCustomerIds[0] = select;
            }
        }

        // The initial load requests the first page and shows the loading dialog.
        getCustomerList(1, true);
    }

    @Override
    protected void setListener() {
        // Ticks every customer held by the adapter, so pages already added by load-more are ticked
        // as well.
        tb_header.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (Customer customer : customerSelectAdapter.getDatas()) {
                    customer.setSelect(true);
                }
                customerSelectAdapter.notifyDataSetChanged();
            }
        });

        tb_header.getRightFirstTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only customers loaded into the adapter can be returned. A pre-selected id whose customer
        // was never loaded is dropped from the new selection.
        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Customer> selectCustomers = new ArrayList<>();
                for (Customer customer : customerSelectAdapter.getDatas()) {
                    if (customer.isSelect()) {
                        selectCustomers.add(customer);
                    }
                }

                // An empty selection shows a toast and keeps the screen open. Otherwise the list
                // is posted as ACT_SELECT_CUSTOMER, which WriteSmsActivity handles in onReceive.
                if (selectCustomers.size() == 0) {
                    AbToast.show("请选择一个客户");
                } else {
                    BaseResponse baseResponse = new BaseResponse();
                    baseResponse.setCmd(ITranCode.ACT_SELECT_CUSTOMER);
                    baseResponse.setData(selectCustomers);
                    TViewWatcher.newInstance().notifyAll(baseResponse);
                    finish();
                }
            }
        });
    }

    /**
     * pageIndex is final because the callback compares it with the first page number to choose
     * between replacing and appending.
     */
    public void getCustomerList(final int pageIndex, boolean isShowLoadDialog) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "0");
        map.put("pageIndex", pageIndex);
        map.put("pageSize", mPullRefreshHelper.getPageSize());
        map.put("chanceInfo", "");//销售机会编号
        map.put("ownKids", "");//所有人编号
        map.put("directPushChannelIds", "");//获取渠道
        map.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());//项目编号
        Observable<HttpResult<WrapList<Customer>>> observable = CustomerApiManager.getInstance().getCustomerList(map);
        // The loading dialog is attached only when the flag is true. The initial load and the
        // retry pass true; pull refresh and load-more pass false.
        if(isShowLoadDialog){
            observable = observable.doOnSubscribe(this);
        }
        AbRxJavaUtils.toSubscribe(observable,bindToLifecycleDestroy(), new NetSubscriber<WrapList<Customer>>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<WrapList<Customer>> datas) {
                List<Customer> records = null;
                // records stays null when the response or its data is null, and that null is still
                // passed to the adapter and the helper below.
                if (datas != null && datas.getData() != null) {
                    records = datas.getData().getRecords();

                    //已经选中的置为选中
                    if (records != null && records.size() > 0) {
                        for (Customer customer : records) {
                            if (selectCustomerIds != null) {
                                for (String id : selectCustomerIds) {
                                    // The kid is turned into a string before comparing, so kid 34
                                    // matches the id "34". The loop breaks at the first match.
                                    if (id.equals("" + customer.getKid())) {
                                        customer.setSelect(true);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // The first page replaces the list, as on refresh or retry. Any other page is
                // appended. The boolean tells the helper which case applies.
                if (pageIndex == mPullRefreshHelper.getInitPageNum()) {
                    customerSelectAdapter.replaceAll(records);
                    mPullRefreshHelper.listViewNotifyDataSetChanged(true, records, rf_layout);
                } else {
                    customerSelectAdapter.addAll(records);
                    mPullRefreshHelper.listViewNotifyDataSetChanged(false, records, rf_layout);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The helper gets the error so the pull layout can end its refresh or load-more
                // state.
                mPullRefreshHelper.listViewNotifyDataSetChanged(e, rf_layout);
            }

            @Override
            public void commonCall(Throwable t) {
                super.commonCall(t);
                // The empty-view helper decides from the adapter's current data and the error what
                // to show. Its retry reloads the first page with the dialog.
                abEmptyViewHelper.endRefresh(customerSelectAdapter.getDatas(), t, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCustomerList(mPullRefreshHelper.getInitPageNum(), true);
                    }
                });
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Load-more asks the helper for the next page number and shows no dialog.
        getCustomerList(mPullRefreshHelper.getLoadMorePageNum(), false);
    }

    @Override
    public void onRefresh() {
        // Pull refresh reloads from the first page without the dialog, and the result replaces the
        // list.
        getCustomerList(mPullRefreshHelper.getInitPageNum(), false);
    }
}
