/*
 * Shows a trade's detail through BaseTradeDetailActivity and adds a merge button that combines
 * this trade with another one. start() packs the trade id, the other trade's id and the trade type
 * into the intent, and initData reads the other id back. Confirming the dialog calls mergeTrade.
 * That method posts both ids and the type, notifies TViewWatcher listeners with command 50003 and
 * closes the screen.
 */
package com.kakao.trade.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.kakao.topsales.trade.R;
import com.kakao.trade.activity.base.BaseTradeDetailActivity;
import com.kakao.trade.enums.TradeType;
import com.kakao.trade.http.TradeApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.dialog.CustomDialog;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.view.XiaoGuanButton;

import java.util.HashMap;

import rx.Observable;

public class MergeTradeDetailActivity extends BaseTradeDetailActivity {

    private CustomDialog.Builder builder;

    private String otherId; // 合并单子id

    /**
     * 启动方法
     */
    public static void start(Context context, String tradeId, String otherId, TradeType tradeType) {

        // Each extra is added only when present, so a missing id or type leaves that key out of
        // the intent; context is cast to Activity, so callers must pass one.
        Intent detail = new Intent(context, MergeTradeDetailActivity.class);

        if (!AbStringUtils.isNull(tradeId)) {
            detail.putExtra("TRADE_ID", tradeId);
        }
        if (!AbStringUtils.isNull(otherId)) {
            detail.putExtra("others_id", otherId);
        }
        if (tradeType != null) {
            // The type travels as its id, and the base class is left to turn it back into
            // mTradeType.
            detail.putExtra("trade_type", tradeType.getId());
        }
        KJActivityManager.create().goTo((Activity) context, detail);
    }

    private XiaoGuanButton btn_merge;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.trade_activity_merge_trade_detail);
    }

    @Override
    protected void initView() {
        super.initView();
        headerBar = new HeaderBar(this);
        btn_merge = (XiaoGuanButton) findViewById(R.id.btn_merge);
    }

    @Override
    protected void initData() {
        super.initData();
        builder = new CustomDialog.Builder(this);
        // The other trade's id, sent as "bizDetailId" when merging; null if start() was given an
        // empty value.
        otherId = getIntent().getStringExtra("others_id");
    }

    /**
     * Does nothing on this screen.
     */
    @Override
    public void refresh() {

    }

    @Override
    public void setTitle() {

        // Only Ticket, Purchase and Deal get a title; any other type leaves the header title
        // unchanged.
        switch (mTradeType) {
            case Ticket:
                headerBar.setTitle(getResources().getString(R.string.trade_ticket_detail));
                break;
            case Purchase:
                headerBar.setTitle(getResources().getString(R.string.trade_purchase_detail));
                break;
            case Deal:
                headerBar.setTitle(getResources().getString(R.string.trade_deal_detail));
                break;
        }
    }

    @Override
    protected void setListener() {
        btn_merge.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Merging needs a confirmation first; the request is sent only from the dialog's positive
        // button.
        if(v.getId() == R.id.btn_merge){
            createCancelAndConfirmDialog(MergeTradeDetailActivity.this, getResources().getString(R.string.trade_sure_to_merge), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mergeTrade();
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Despite its name, onCancelListener is attached to the positive (OK) button, so it runs on
     * confirmation; the negative button only dismisses.
     */
    private void createCancelAndConfirmDialog(Context context, String msg, DialogInterface.OnClickListener onCancelListener) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("");
        builder.setMessage(msg);
        builder.setNegativeButton(getResources().getString(R.string.trade_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(getResources().getString(R.string.trade_ok),
                onCancelListener);

        CustomDialog createTransferDialog = builder.createTransferDialog();
        createTransferDialog.show();
    }

    /**
     * 合并
     */
    private void mergeTrade(){

        HashMap<String,Object> map = new HashMap<>();
        // The current trade goes as "tranId", the one to merge as "bizDetailId", and the type as
        // its numeric id.
        map.put("tranId",mTradeId);
        map.put("bizDetailId",otherId);
        map.put("type", mTradeType.getId());

        Observable<HttpResult<Object>> observable = TradeApi.getInstance().mergeTrade(map).doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(),new NetSubscriber<Object>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<Object> result) {
                // On any delivered result, observers registered with TViewWatcher receive command
                // 50003 before this screen finishes; the result body is not checked.
                BaseResponse response = new BaseResponse();
                response.setCmd(50003);
                TViewWatcher.newInstance().notifyAll(response);
                finish();
            }
        });
    }

}
