/*
 * Shows the details of one subscription and submits a refund of it. The id arrives in the intent;
 * initData stores it and starts a detail request, and the response fills mTradeDetail and then the
 * read-only fields through refresh. Tapping the commit button runs verifyInfo and, only when it
 * passes, posts the refund with the stored id, the customer id from the loaded detail, and the
 * entered amount and remark. A successful submit broadcasts a trade-added event and closes the
 * screen, so submitting depends on the detail request having completed first.
 */
package com.kakao.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kakao.topsales.trade.R;
import com.kakao.trade.bean.BuyerInfo;
import com.kakao.trade.bean.PreDealInfo;
import com.kakao.trade.bean.TradeRelatedDetailModel;
import com.kakao.trade.enums.TradeType;
import com.kakao.trade.http.TradeApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbNumberUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.TitleBar;
import com.dorvono.rxlibui.component.optionview.OptionsView;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.dorvono.rxlibui.utils.StringUtils;
import com.dorvono.rxlibui.view.CustomEditText;
import com.dorvono.rxlibui.view.XiaoGuanButton;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * Description : 退认购
 */
@Route(path = "/trade/activity/SendbackPurchaseActivity")
public class SendbackPurchaseActivity extends DialogBaseActivity {

    /**
     * 认购id
     */
    private String mTradeId;
    /**
     * Stays null until the detail request returns. verifyInfo blocks submission while it or its
     * PreDealInfo is missing, which keeps sendbackPurchase from reading through a null.
     */
    private TradeRelatedDetailModel mTradeDetail;

    /**
     * 客户
     */
    private OptionsView ov_customer_name;
    private OptionsView ov_customer_phone_1;
    /**
     * The second and third customer phone rows are made visible by refresh only when the loaded
     * detail has those numbers.
     */
    private OptionsView ov_customer_phone_2;
    private OptionsView ov_customer_phone_3;
    /**
     * 购买人
     */
    private LinearLayout ll_buyer_1;
    /**
     * Each of the three buyer rows matches one index of the other-buyer list and is filled in
     * refresh.
     */
    private OptionsView ov_buyer_name_1;
    private OptionsView ov_buyer_phone_1;
    private LinearLayout ll_buyer_2;
    private OptionsView ov_buyer_name_2;
    private OptionsView ov_buyer_phone_2;
    private LinearLayout ll_buyer_3;
    private OptionsView ov_buyer_name_3;
    private OptionsView ov_buyer_phone_3;
    /**
     * 房间
     */
    private OptionsView ov_room;
    /**
     * 认购金额
     */
    private OptionsView ov_purchase_money;
    /**
     * 认购时间
     */
    private OptionsView ov_purchase_date;
    /**
     * 退认购金额
     */
    private OptionsView ov_sendback_money;
    /**
     * 备注
     */
    private CustomEditText et_remark;
    /**
     * 提交
     */
    private XiaoGuanButton btn_commit;

    /**
     * The id is stored under TRADE_ID, the same key initData reads back, so the two must change
     * together.
     */
    public static void start(Context context, String tranId) {
        Intent intent = new Intent(context, SendbackPurchaseActivity.class);
        intent.putExtra("TRADE_ID", tranId);
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.trade_activity_sendback_purchase);
    }

    @Override
    protected void initView() {
        ov_customer_name = (OptionsView) findView(R.id.ov_customer_name);
        ov_customer_phone_1 = (OptionsView) findView(R.id.ov_customer_phone_1);
        ov_customer_phone_2 = (OptionsView) findView(R.id.ov_customer_phone_2);
        ov_customer_phone_3 = (OptionsView) findView(R.id.ov_customer_phone_3);
        ll_buyer_1 = (LinearLayout) findView(R.id.ll_buyer_1);
        ov_buyer_name_1 = (OptionsView) findView(R.id.ov_buyer_name_1);
        ov_buyer_phone_1 = (OptionsView) findView(R.id.ov_buyer_phone_1);
        ll_buyer_2 = (LinearLayout) findView(R.id.ll_buyer_2);
        ov_buyer_name_2 = (OptionsView) findView(R.id.ov_buyer_name_2);
        ov_buyer_phone_2 = (OptionsView) findView(R.id.ov_buyer_phone_2);
        ll_buyer_3 = (LinearLayout) findView(R.id.ll_buyer_3);
        ov_buyer_name_3 = (OptionsView) findView(R.id.ov_buyer_name_3);
        ov_buyer_phone_3 = (OptionsView) findView(R.id.ov_buyer_phone_3);
        ov_room = (OptionsView) findView(R.id.ov_room);
        ov_purchase_money = (OptionsView) findView(R.id.ov_purchase_money);
        ov_purchase_date = (OptionsView) findView(R.id.ov_purchase_date);
        ov_sendback_money = (OptionsView) findView(R.id.ov_sendback_money);
        // Input limits for the refund amount are set once here, as soon as the view is bound, with
        // the arguments 11 and 2.
        ov_sendback_money.setRightTextLengthAndDecimalNum(11, 2);
        et_remark = (CustomEditText) findView(R.id.et_remark);
        btn_commit = (XiaoGuanButton) findView(R.id.btn_commit);
    }

    @Override
    public void initHeaderBar() {
        tb_header = (TitleBar) findView(R.id.tb_header);
        tb_header.setTitle(R.string.trade_back_purchase);
    }

    @Override
    protected void initData() {
        mTradeId = getIntent().getStringExtra("TRADE_ID");
        // The id must be read before the request, since getPurchaseInfo sends it as preDealId.
        getPurchaseInfo();
    }

    @Override
    protected void setListener() {
        setOnclickLis(btn_commit, this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == btn_commit) {
            // Nothing is sent unless every check in verifyInfo passes.
            if (verifyInfo()) {
                sendbackPurchase();
            }
        }
    }

    /**
     * Checks the amount, then the remark, then the loaded detail, in that order. Only the first
     * failure is toasted before returning false, so an empty amount hides a missing remark. The
     * remark is trimmed first, so a remark of only spaces counts as empty. Returns true only when
     * all three pass.
     */
    private boolean verifyInfo() {
        if ("".equals(ov_sendback_money.getRightText())) {
            AbToast.show(R.string.trade_label_refund_hint);
        } else if ("".equals(et_remark.getText().toString().trim())) {
            AbToast.show(R.string.trade_sendback_purchase_reason);
        } else if (mTradeDetail == null || mTradeDetail.getPreDealInfo() == null) {
            AbToast.show(R.string.trade_get_purchase_fail);
        } else {
            return true;
        }
        return false;
    }

    // ----------------------- 网络访问 ------------------------ //
    /**
     * 认购详情
     */
    private void getPurchaseInfo() {
        HashMap<String, String> params = new HashMap();
        params.put("preDealId", mTradeId);

        Observable<HttpResult<TradeRelatedDetailModel>> http = TradeApi.getInstance().getPurchaseDetail(params).doOnSubscribe(this);
        // bindToLifecycle() ties the subscription to this activity's lifecycle. On success the
        // data is stored before refresh runs, because refresh reads the field rather than the
        // result.
        AbRxJavaUtils.toSubscribe(http, bindToLifecycle(), new NetSubscriber<TradeRelatedDetailModel>(netWorkLoading) {

            @Override
            public void onNext(HttpResult<TradeRelatedDetailModel> result) {
                mTradeDetail = result.getData();
                refresh();
            }
        });
    }

    /**
     * 退认购
     */
    private void sendbackPurchase() {
        HashMap<String, Object> params = new HashMap();
        // Ids are turned into strings by joining them to an empty string. The building comes from
        // the user's current selection, not from the loaded detail.
        params.put("buildingId", "" + AbUserCenter.getCurrentSelectBuilding().getKid());
        params.put("preDealId", mTradeId);
        // A fixed type code is sent with the request alongside the subscription id.
        params.put("type", "12");
        // Needs a loaded detail with a PreDealInfo, which verifyInfo checks before this method is
        // called.
        params.put("buildingCustomerId", "" + mTradeDetail.getPreDealInfo().getBuildingCustomerId());
        // The amount goes as the field's raw text, without any formatting.
        params.put("money", ov_sendback_money.getRightText());
        params.put("remark", et_remark.getText().toString().trim());

        Observable<HttpResult<Object>> http = TradeApi.getInstance().addPurchase(params).doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(http, bindToLifecycle(), new NetSubscriber(netWorkLoading) {

            @Override
            public void onNext(Object result) {
                AbToast.show(R.string.trade_commit_sendback_purchase);

                // The trade-added event carries the purchase trade type id as its data. It is sent
                // before finish closes the screen.
                BaseResponse response = new BaseResponse();
                response.setCmd(ITranCode.Trade.ACT_ADD_TRADE);
                response.setData(TradeType.Purchase.getId());
                TViewWatcher.newInstance().notifyAll(response);

                finish();
            }
        });
    }

    // ----------------------- 数据刷新 --------------------------------------- //

    private void refresh() {
        // Does nothing if the detail or its PreDealInfo is missing, which leaves the fields as
        // laid out.
        if (mTradeDetail != null && mTradeDetail.getPreDealInfo() != null) {
            PreDealInfo preDealInfo = mTradeDetail.getPreDealInfo();

            ov_customer_name.setRightText(preDealInfo.getBuildingCustomerName());
            ov_customer_phone_1.setRightText(preDealInfo.getCustomerPhone1());
            // Optional phone rows are only ever shown here, never hidden again. refresh runs once
            // for each detail response.
            if (!StringUtils.isNull(preDealInfo.getCustomerPhone2())) {
                ov_customer_phone_2.setVisibility(View.VISIBLE);
                ov_customer_phone_2.setRightText(preDealInfo.getCustomerPhone2());
            }
            if (!StringUtils.isNull(preDealInfo.getCustomerPhone3())) {
                ov_customer_phone_3.setVisibility(View.VISIBLE);
                ov_customer_phone_3.setRightText(preDealInfo.getCustomerPhone3());
            }

            List<BuyerInfo> otherBuyerList = preDealInfo.getOtherBuyerList();
            if (otherBuyerList != null) {
                // Only indices 0 to 2 are shown. With four other buyers, rows 1 to 3 get the first
                // three and the fourth is ignored. A null list leaves every buyer row as laid out.
                for (int i = 0; i < otherBuyerList.size(); i++) {
                    BuyerInfo buyerInfo = otherBuyerList.get(i);
                    if (i == 0) {
                        ll_buyer_1.setVisibility(View.VISIBLE);
                        ov_buyer_name_1.setRightText(buyerInfo.getBuyersName());
                        ov_buyer_phone_1.setRightText(buyerInfo.getPhone1());
                    } else if (i == 1) {
                        ll_buyer_2.setVisibility(View.VISIBLE);
                        ov_buyer_name_2.setRightText(buyerInfo.getBuyersName());
                        ov_buyer_phone_2.setRightText(buyerInfo.getPhone1());
                    } else if (i == 2) {
                        ll_buyer_3.setVisibility(View.VISIBLE);
                        ov_buyer_name_3.setRightText(buyerInfo.getBuyersName());
                        ov_buyer_phone_3.setRightText(buyerInfo.getPhone1());
                    }
                }
            }
            ov_room.setRightText(preDealInfo.getRoomFullName());
            // The subscription amount is passed through AbNumberUtils.formatMoney for display,
            // unlike the refund amount, which is sent as typed.
            ov_purchase_money.setRightText(AbNumberUtils.formatMoney(preDealInfo.getMoney()));
            ov_purchase_date.setRightText((preDealInfo.getSpecDate()));
        }
    }
}
