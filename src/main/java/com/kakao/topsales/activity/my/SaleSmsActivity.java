/*
 * Shows a paged list of group SMS records for the logged-in user and the selected building.
 * Pull-to-refresh and load-more reach onRefresh and onLoadMore through PullRefreshHelper, with
 * this activity as the listener. Each path calls getSmsContent, which replaces the adapter's data
 * for the initial page and appends it for any other page. The add button opens WriteSmsActivity;
 * after a send, an ACT_SEND_OK event reloads page 1 without a loading dialog.
 */
package com.kakao.topsales.activity.my;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kakao.topsales.activity.base.BaseActivity;
import com.kakao.topsales.adapter.SaleSmsAdapter;
import com.kakao.topsales.bean.SmsContentBean;
import com.kakao.topsales.http.MainApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.headerbar.TitleBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.support.http.ResponseList;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.topstech.saas.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

@Route(path = "/main/activity/my/SaleSmsActivity")
public class SaleSmsActivity extends BaseActivity implements IPullRefreshLister {

    private KkPullLayout        rf_layout;
    private RecyclerView        rv_data;
    private SaleSmsAdapter      mSaleSmsAdapter;
    private PullRefreshHelper   mPullRefreshHelper;
    private AbEmptyViewHelper   abEmptyViewHelper;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_sale_sms);
    }

    @Override
    protected void initView() {
        tb_header = (TitleBar) findView(R.id.tb_header);
        tb_header.setTitle("群发短信");
        tb_header.setRightFirstImage(R.drawable.trade_add);
        // Opens the composer. No result is awaited; the list is refreshed through the ACT_SEND_OK
        // event instead.
        tb_header.getRightFirstTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(mActivity,WriteSmsActivity.class);
                mActivity.startActivity(intent);
            }
        });


        rf_layout = (KkPullLayout) findView(R.id.rf_layout);
        rv_data = (RecyclerView) findView(R.id.rv_data);
        mPullRefreshHelper = new PullRefreshHelper(14,1,this);
        // The helper takes over the pull layout's gestures and later ends its refresh and
        // load-more states via listViewNotifyDataSetChanged.
        mPullRefreshHelper.initRefreshView(rf_layout);
        // Wraps the same pull layout; it is used in commonCall to show an empty or error view with
        // a retry action.
        abEmptyViewHelper = new AbEmptyViewHelper(rf_layout,this);
    }

    @Override
    protected void initData() {
        mSaleSmsAdapter = new SaleSmsAdapter(this);

        // The adapter is created here, after initView has found rv_data, and bound with a linear
        // layout and 15dp item spacing.
        new RecyclerBuild(rv_data).bindAdapter(mSaleSmsAdapter, true).setLinerLayout(true)
                .setItemSpace(AbScreenUtil.dip2px(15), AbScreenUtil.dip2px(15));

        // Only the first load and the retry action show the loading indicator.
        getSmsContent(mPullRefreshHelper.getInitPageNum(),true);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onReceive(BaseResponse baseResponse) {
        //发送成功后重新获取数据
        if (baseResponse.getCmd() == ITranCode.ACT_SEND_OK) {
            // Asks for literal page 1. It takes the replace branch in onNext only when
            // getInitPageNum also returns 1.
            getSmsContent(1,false);
        }
    }

    @Override
    public void onLoadMore() {
        getSmsContent(mPullRefreshHelper.getLoadMorePageNum(),false);
    }

    @Override
    public void onRefresh() {
        getSmsContent(mPullRefreshHelper.getInitPageNum(),false);
    }


    /**
     * 获取群发短信列表
     * @param pageIndex 页码
     * @param showLoading 是否显示加载框（去发送后返回不显示加载框）
     */
    private void getSmsContent(final int pageIndex, boolean showLoading) {
        Map<String,Object> params = new HashMap<>();
        // Needs a logged-in user and a selected building, because both are dereferenced without a
        // null check.
        params.put("topUserId", AbUserCenter.getUser().getKid());
        params.put("buildingId", AbUserCenter.getCurrentSelectBuilding().getKid());
        params.put("pageIndex",pageIndex);
        params.put("pageSize",mPullRefreshHelper.getPageSize());

        Observable observable;
        // The doOnSubscribe step is attached only when showLoading is true; refresh, load-more and
        // the post-send reload skip it.
        if (showLoading){
            observable = MainApi.getInstance().getSmsContent(params).doOnSubscribe(this);
        }else{
            observable = MainApi.getInstance().getSmsContent(params);
        }
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<ResponseList<SmsContentBean>>(netWorkLoading) {

            @Override
            public void onNext(HttpResult<ResponseList<SmsContentBean>> result) {
                ResponseList<SmsContentBean> data = result.getData();
                // The first page replaces the list. An empty or null first page clears the adapter
                // so old rows disappear, and the helper still gets the empty list.
                if (pageIndex == mPullRefreshHelper.getInitPageNum()){
                    if (data != null && data.getItems() != null && data.getItems().size() > 0) {
                        mSaleSmsAdapter.replaceAll(data.getItems());

                        mPullRefreshHelper.listViewNotifyDataSetChanged(true, data.getItems(),rf_layout);
                    } else {
                        mSaleSmsAdapter.clear();
                        mPullRefreshHelper.listViewNotifyDataSetChanged(true, mSaleSmsAdapter.getDatas(), rf_layout);
                    }
                }else{
                    // Later pages append. Null data is treated as an empty list, so the helper is
                    // always told a load-more has finished.
                    List<SmsContentBean> items = data != null ? data.getItems() : new ArrayList<SmsContentBean>();
                    mSaleSmsAdapter.addAll(items);
                    mPullRefreshHelper.listViewNotifyDataSetChanged(false, items,rf_layout);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Passes the error to the helper so the pull layout leaves its refreshing or
                // loading state.
                mPullRefreshHelper.listViewNotifyDataSetChanged(e,rf_layout);
            }

            @Override
            public void commonCall(Throwable e) {
                super.commonCall(e);
                // Runs after the request ends. The helper decides the empty or error view from the
                // current rows, and its retry reloads page 1 with the loader shown.
                abEmptyViewHelper.endRefresh(mSaleSmsAdapter.getDatas(), e, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getSmsContent(1,true);
                    }
                });
            }
        });
    }
}
