/*
 * Shows the audit history of one trade record. start passes the record id and the trade-type id.
 * initData resolves the type, attaches the adapter to the list, and requests the log through an
 * API method name chosen by that type. A non-empty result reveals the divider and replaces the
 * adapter's contents.
 */
package com.kakao.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kakao.topsales.trade.R;
import com.kakao.trade.adapter.AuditLogAdapter;
import com.kakao.trade.bean.AuditLogInfo;
import com.kakao.trade.enums.TradeType;
import com.kakao.trade.http.TradeApi;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.headerbar.TitleBar;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.List;

import rx.Observable;

/**
 * 审核记录
 */
@Route(path = "/trade/activity/AuditLogActivity")
public class AuditLogActivity extends DialogBaseActivity {


    /**
     * The divider view stays hidden until at least one log entry arrives.
     */
    private RecyclerView rv_log;
    private View line;

    private String mTradeId;
    private TradeType mTradeType;

    private AuditLogAdapter mAdapter;

    /**
     * tradeType must be non-null because its id is read here. initData turns that id back into a
     * type.
     */
    public static void start(Context context, String id, TradeType tradeType) {
        Intent intent = new Intent(context, AuditLogActivity.class);
        intent.putExtra("TRADE_ID", id);
        intent.putExtra("trade_type", tradeType.getId());
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.trade_activity_audit_log);
    }

    @Override
    protected void initView() {
        rv_log = (RecyclerView) findView(R.id.rv_log);
        line = findView(R.id.line);

    }

    @Override
    public void initHeaderBar() {
        tb_header = (TitleBar) findView(R.id.tb_header);
        tb_header.setTitle(R.string.trade_audit_log);
    }

    @Override
    protected void initData() {
        mTradeId = getIntent().getStringExtra("TRADE_ID");
        // getAuditLogList switches on this value, so the id must resolve to a type; switching on a
        // null enum throws.
        mTradeType = TradeType.getTypeById(getIntent().getStringExtra("trade_type"));

        mAdapter = new AuditLogAdapter(mActivity);
        new RecyclerBuild(rv_log)
                .setLinerLayout(true)
                .bindAdapter(mAdapter, false);

        getAuditLogList();
    }

    @Override
    protected void setListener() {

    }


    /**
     * Maps the trade type to a server method name. A type other than these three leaves the name
     * empty, and it is passed to getAuditLog as is.
     */
    private void getAuditLogList() {
        String method = "";
        switch (mTradeType) {
            case Ticket:
                method = "getVoucherAuditLog";
                break;
            case Purchase:
                method = "getPreDealAuditLog";
                break;
            case Deal:
                method = "getDealAuditLog";
                break;
        }

        Observable observable = TradeApi.getInstance().getAuditLog(method, mTradeId)
                .doOnSubscribe(this);

        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(),
                new NetSubscriber<List<AuditLogInfo>>(netWorkLoading) {
                    @Override
                    public void onNext(HttpResult<List<AuditLogInfo>> result) {
                        List<AuditLogInfo> data = result.getData();
                        // A null or empty list leaves the divider hidden and the adapter
                        // untouched.
                        if (data != null && data.size() > 0) {
                            line.setVisibility(View.VISIBLE);
                            mAdapter.replaceAll(data);
                        }
                    }
                });
    }
}
