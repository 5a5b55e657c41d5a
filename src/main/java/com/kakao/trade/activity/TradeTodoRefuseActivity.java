/*
 * Lets an auditor reject a Ticket, Purchase or Deal trade by picking preset reasons, typing a
 * remark, or both, and then posts the rejection. initData picks the reason array by trade type,
 * except that send-back audits get no list and show only the remark box. Taps toggle reasons, and
 * the last list item acts as "other", which only shows or hides the remark box. On submit, the
 * picked reasons and the remark are joined into one string and sent to the audit endpoint for the
 * trade type with isPass false. A code-0 result broadcasts command 50005, which closes
 * TradeTodoDetailActivity, and then finishes this screen.
 */
package com.kakao.trade.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topsales.trade.R;
import com.kakao.trade.adapter.TradeTodoRefuseReasonAdapter;
import com.kakao.trade.bean.RejectedReasonInfo;
import com.kakao.trade.enums.TradeDetailType;
import com.kakao.trade.enums.TradeType;
import com.kakao.trade.http.TradeApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.view.CustomEditText;
import com.dorvono.rxlibui.view.XiaoGuanButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 审核拒绝原因选择
 */

public class TradeTodoRefuseActivity extends DialogBaseActivity {
    private RecyclerView rv_refuse_reasons;
    private XiaoGuanButton btn_submit;
    private CustomEditText et_remark;
    private View rootView;
    private String[] voucherAuditReasons;//认筹审核拒绝原因
    private String[] preDealAuditReasons;//认购审核拒绝原因
    private String[] dealAuditReasons;//成交审核拒绝原因
    private TradeTodoRefuseReasonAdapter refuseReasonAdapter;
    /**
     * Picked reasons in tap order, excluding the last "other" item, whose state lives only in its
     * selected flag.
     */
    private List<RejectedReasonInfo> selectedReasons;

    private int auditId;//待办id
    private TradeDetailType tradeDetailType;
    private TradeType tradeType;

    /**
     * Builds the intent whose three extras initData reads back; an id missing from the intent
     * reads as 0.
     */
    public static void start(Activity activity, int auditId, String tradeDetailType, String tradeType) {
        Intent intent = new Intent(activity, TradeTodoRefuseActivity.class);
        intent.putExtra("audit_id", auditId);
        intent.putExtra("trade_detail_type", tradeDetailType);
        intent.putExtra("trade_type", tradeType);
        KJActivityManager.create().goTo(activity, intent);
    }

    @Override
    protected void loadViewLayout() {
        rootView = LayoutInflater.from(this).inflate(R.layout.trade_activity_refuse_reasons, null);
        setContentView(rootView);
    }

    @Override
    protected void initView() {
        rv_refuse_reasons = (RecyclerView) AbViewUtil.findView(rootView, R.id.rv_refuse_reason);
        et_remark = (CustomEditText) AbViewUtil.findView(rootView, R.id.et_remark);
        btn_submit = (XiaoGuanButton) AbViewUtil.findView(rootView, R.id.btn_submit);

        // The adapter is created here because initData fills it and setListener attaches to it.
        refuseReasonAdapter = new TradeTodoRefuseReasonAdapter(this);
        new RecyclerBuild(rv_refuse_reasons)
                .setLinerLayout(true)
                .setLinearLayouNoScroll()
                .bindAdapter(refuseReasonAdapter, false)
                .setItemSpaceWithMargin(AbScreenUtil.dip2px(20), -1, -1);
    }

    @Override
    protected void initData() {
        headerBar = new HeaderBar(this);
        headerBar.setNavigationAsBackButton().setLineVisibility(View.GONE);
        headerBar.setBackgroundResource(R.color.trade_cl_2187d2).setStatusBarFollow(true);
        headerBar.setTitle(getResources().getString(R.string.trade_refuse_reason));

        voucherAuditReasons = getResources().getStringArray(R.array.TradeVoucherAuditReasons);
        preDealAuditReasons = getResources().getStringArray(R.array.TradePreDealAuditReasons);
        dealAuditReasons = getResources().getStringArray(R.array.TradeDealAuditReasons);

        auditId = getIntent().getIntExtra("audit_id", 0);
        tradeDetailType = TradeDetailType.getTypeByValue(getIntent().getStringExtra("trade_detail_type"));
        tradeType = TradeType.getTypeById(getIntent().getStringExtra("trade_type"));
        selectedReasons = new ArrayList<>();

        // Each type has its own reason array; when the detail type is that type's send-back, the
        // list is hidden and the remark box shown instead, so submit then needs a typed remark.
        switch (tradeType) {
            case Ticket:
                if (tradeDetailType == TradeDetailType.SendbackTicket) {
                    rv_refuse_reasons.setVisibility(View.GONE);
                    et_remark.setVisibility(View.VISIBLE);
                } else {
                    // getList wraps each string in a new RejectedReasonInfo.
                    refuseReasonAdapter.replaceAll(getList(voucherAuditReasons));
                }
                break;
            case Purchase:
                if (tradeDetailType == TradeDetailType.SendbackPurchase) {
                    rv_refuse_reasons.setVisibility(View.GONE);
                    et_remark.setVisibility(View.VISIBLE);
                } else {
                    refuseReasonAdapter.replaceAll(getList(preDealAuditReasons));
                }
                break;
            case Deal:
                if (tradeDetailType == TradeDetailType.SendbackDeal) {
                    rv_refuse_reasons.setVisibility(View.GONE);
                    et_remark.setVisibility(View.VISIBLE);
                } else {
                    refuseReasonAdapter.replaceAll(getList(dealAuditReasons));
                }
                break;
        }
    }

    @Override
    protected void setListener() {
        refuseReasonAdapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Toggles the tapped item's selected flag and mirrors it in selectedReasons; for
                // example, tapping reason 0 twice adds and then removes the same object.
                RejectedReasonInfo rejectedReasonInfo = refuseReasonAdapter.getItem(position);
                if (rejectedReasonInfo.isSelected()) {
                    rejectedReasonInfo.setSelected(false);

                    // The last position is the "other" item: it is never put in selectedReasons
                    // and only shows or hides the remark box.
                    if (position == refuseReasonAdapter.getDatas().size() - 1) {//如果是其他
                        et_remark.setVisibility(View.GONE);
                    } else {
                        selectedReasons.remove(rejectedReasonInfo);
                    }
                } else {
                    rejectedReasonInfo.setSelected(true);

                    if (position == refuseReasonAdapter.getDatas().size() - 1) {//如果是其他
                        et_remark.setVisibility(View.VISIBLE);
                    } else {
                        selectedReasons.add(rejectedReasonInfo);
                    }
                }

                // Full refresh so the changed selection state is redrawn.
                refuseReasonAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String remarkStr = "";
                // Remark text counts only while the box is visible, so hiding "other" drops what
                // was typed from the submission without clearing the field.
                if (et_remark.getVisibility() == View.VISIBLE) {
                    remarkStr = et_remark.getText().toString().trim();
                }

                // Needs at least one picked reason or a non-empty remark; this also means
                // reasonStr below is never empty, so charAt(length-1) is in range.
                if(selectedReasons.size()<1 && AbStringUtils.isNull(remarkStr)){
                    AbToast.show(getResources().getString(R.string.trade_toast_refuse_reason));
                }else{
                    //拼接原因字符串
                    String reasonStr = "";
                    // Reasons A and B with no remark give "A;B;", and the trailing ';' is then cut
                    // to give "A;B". With remark x the result is "A;B;x", and a remark alone is
                    // sent as is.
                    for(RejectedReasonInfo rejectedReasonInfo : selectedReasons){
                        reasonStr += rejectedReasonInfo.getReasonName() + ";";
                    }
                    reasonStr += remarkStr;
                    // Drops one final ';', which a remark ending in ';' also loses.
                    if(reasonStr.charAt(reasonStr.length()-1)==';'){
                        reasonStr = reasonStr.substring(0, reasonStr.length()-1);
                    }

                    //调用接口提交
                    doAuditrefuse(reasonStr);
                }
            }
        });
    }

    /**
     * 将原因文字转换为列表数据
     */
    private List<RejectedReasonInfo> getList(String[] reasons) {
        // One RejectedReasonInfo per string, in array order, so list position matches the array
        // index; an empty array gives an empty list and no "other" item.
        List<RejectedReasonInfo> list = new ArrayList<>();
        for (String s : reasons) {
            RejectedReasonInfo rejectedReasonInfo = new RejectedReasonInfo();
            rejectedReasonInfo.setReasonName(s);
            list.add(rejectedReasonInfo);
        }
        return list;
    }

    /**
     * 审核拒绝
     */
    private void doAuditrefuse(String reasonStr){
        // type carries the detail type's value, isPass false marks the audit as a rejection, and
        // auditRemark holds the joined reasons.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", tradeDetailType.getValue());//交易类型
        params.put("auditRemark", reasonStr);
        params.put("isPass", false);


        Observable observable = null;
        // Each type uses its own endpoint and its own id key (voucherId, preDealId or dealId),
        // with the id sent as a string; for example, 42 becomes "42".
        switch (tradeType){
            case Ticket:
                params.put("voucherId", auditId+"");
                observable = TradeApi.getInstance().doTicketAudit(params).doOnSubscribe(this);
                break;
            case Purchase:
                params.put("preDealId", auditId + "");
                observable = TradeApi.getInstance().doPurchaseAudit(params).doOnSubscribe(this);
                break;
            case Deal:
                params.put("dealId", auditId + "");
                observable = TradeApi.getInstance().doDealAudit(params).doOnSubscribe(this);
                break;
        }

        AbRxJavaUtils.toSubscribe(observable,
                bindToLifecycleDestroy(),
                new NetSubscriber<Object>(netWorkLoading) {
                    @Override
                    public void onNext(HttpResult<Object> result) {
                        // Only code 0 broadcasts and closes; any other code leaves this screen
                        // open.
                        if (result.getCode() == 0) {
                            BaseResponse baseResponse = new BaseResponse();
                            // 50005 is a command TradeTodoDetailActivity finishes on, so the
                            // detail screen behind this one closes too.
                            baseResponse.setCmd(50005);
                            //发出审核拒绝成功的通知
                            TViewWatcher.newInstance().notifyAll(baseResponse);
                            finish();
                        }
                    }
                });
    }
}
