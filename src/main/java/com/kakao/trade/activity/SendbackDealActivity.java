/*
 * Records a refund that sends a completed deal back, with the deal's details pre-filled for
 * reference. start passes the deal id under TRADE_ID. initData reads it, and getDealInfo fetches
 * the deal detail, which is kept in mTradeDetail and rendered read-only by refresh. Tapping the
 * commit button runs verifyInfo; only if a refund amount, a reason and the loaded deal are all
 * present does sendbackDeal post the record through addDeal. On success the activity broadcasts an
 * add-trade event carrying the deal trade type and closes. sendbackDeal reads the customer id from
 * mTradeDetail, so it relies on verifyInfo having confirmed the detail loaded.
 */
package com.kakao.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kakao.topsales.trade.R;
import com.kakao.trade.bean.BuyerInfo;
import com.kakao.trade.bean.DealInfo;
import com.kakao.trade.bean.LoanInfo;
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
import com.dorvono.dorvono.utils.DoubleUtils;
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
 * Callers that open this screen by route path rather than through start must still supply the
 * TRADE_ID extra, otherwise mTradeId is null.
 */
@Route(path = "/trade/activity/SendbackDealActivity")
public class SendbackDealActivity extends DialogBaseActivity
{
    private OptionsView ov_customer_name;
    private OptionsView ov_customer_phone_1;
    private OptionsView ov_customer_phone_2;
    private OptionsView ov_customer_phone_3;
    /**
     * Each of the three buyer containers is made visible by refresh only when a buyer exists at
     * that list position.
     */
    private LinearLayout ll_buyer_1;
    private OptionsView ov_buyer_name_1;
    private OptionsView ov_buyer_phone_1;
    private LinearLayout ll_buyer_2;
    private OptionsView ov_buyer_name_2;
    private OptionsView ov_buyer_phone_2;
    private LinearLayout ll_buyer_3;
    private OptionsView ov_buyer_name_3;
    private OptionsView ov_buyer_phone_3;
    private OptionsView ov_room;
    private OptionsView ov_first_pay_money;
    private OptionsView ov_loan_money;
    private OptionsView ov_total_money;
    private OptionsView ov_sign_date;
    private OptionsView ov_sendback_money;
    private CustomEditText et_remark;
    private XiaoGuanButton btn_commit;

    /**
     * Deal detail from getDealInfo; it stays null until that request succeeds, and both verifyInfo
     * and refresh check it.
     */
    private TradeRelatedDetailModel mTradeDetail;

    /**
     * Deal id from the intent, used both to fetch the detail and as dealId when submitting.
     */
    private String mTradeId;

    public static void start(Context context, String tranId)
    {
        Intent intent = new Intent(context, SendbackDealActivity.class);
        intent.putExtra("TRADE_ID", tranId);
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout()
    {
        setContentView(R.layout.trade_activity_sendback_deal);
    }

    @Override
    protected void initView()
    {
        ov_customer_name = findView(R.id.ov_customer_name);
        ov_customer_phone_1 = findView(R.id.ov_customer_phone_1);
        ov_customer_phone_2 = findView(R.id.ov_customer_phone_2);
        ov_customer_phone_3 = findView(R.id.ov_customer_phone_3);

        ll_buyer_1 = findView(R.id.ll_buyer_1);
        ov_buyer_name_1 = findView(R.id.ov_buyer_name_1);
        ov_buyer_phone_1 = findView(R.id.ov_buyer_phone_1);
        ll_buyer_2 = findView(R.id.ll_buyer_2);
        ov_buyer_name_2 = findView(R.id.ov_buyer_name_2);
        ov_buyer_phone_2 = findView(R.id.ov_buyer_phone_2);
        ll_buyer_3 = findView(R.id.ll_buyer_3);
        ov_buyer_name_3 = findView(R.id.ov_buyer_name_3);
        ov_buyer_phone_3 = findView(R.id.ov_buyer_phone_3);

        ov_room = findView(R.id.ov_room);
        ov_first_pay_money = findView(R.id.ov_first_pay_money);
        ov_loan_money = findView(R.id.ov_loan_money);
        ov_total_money = findView(R.id.ov_total_money);
        ov_sign_date = findView(R.id.ov_sign_date);
        ov_sendback_money = findView(R.id.ov_sendback_money);
        // Configures the refund entry through setRightTextLengthAndDecimalNum with 11 and 2.
        ov_sendback_money.setRightTextLengthAndDecimalNum(11, 2);

        et_remark = findView(R.id.et_remark);

        btn_commit = findView(R.id.btn_commit);
    }

    @Override
    public void initHeaderBar()
    {
        // The title bar is bound from the layout rather than created in code.
        tb_header = findView(R.id.tb_header);
        tb_header.setTitle(R.string.trade_back_deal);
    }

    @Override
    protected void initData()
    {
        mTradeId = getIntent().getStringExtra("TRADE_ID");

        getDealInfo();
    }

    @Override
    protected void setListener()
    {
        setOnclickLis(btn_commit, this);
    }

    @Override
    public void widgetClick(View v)
    {
        if (v == btn_commit)
        {
            if (verifyInfo())
                sendbackDeal();
        }
    }

    /**
     * Checks run in a fixed order, and only the first problem is toasted: empty refund amount,
     * then a reason that is blank after trimming, then a missing deal detail. A whitespace-only
     * reason is rejected, but the amount is compared untrimmed.
     */
    private boolean verifyInfo()
    {
        boolean canCommit = false;

        if("".equals(ov_sendback_money.getRightText()))
            AbToast.show(R.string.trade_label_refund_hint);
        else if ("".equals(et_remark.getText().toString().trim()))
            AbToast.show(R.string.trade_sendback_deal_reason);
        else if (mTradeDetail == null || mTradeDetail.getDealInfo() == null)
            AbToast.show(R.string.trade_get_deal_fail);
        else
            canCommit = true;

        return canCommit;
    }

    /***
     * 获取成交信息
     */
    private void getDealInfo()
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("dealId", mTradeId);

        Observable<HttpResult<TradeRelatedDetailModel>> observable = TradeApi.getInstance().getDealDetail(params).doOnSubscribe(this);

        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<TradeRelatedDetailModel>(netWorkLoading)
        {
            @Override
            public void onNext(HttpResult<TradeRelatedDetailModel> result)
            {
                mTradeDetail = result.getData();
                // Fields are filled only after the detail arrives; if it never does, they stay
                // empty and verifyInfo blocks submission.
                refresh();
            }
        });
    }

    private void sendbackDeal()
    {
        // All values are sent as strings. The building comes from the user's current selection
        // rather than from the deal, and the customer id comes from the loaded detail.
        HashMap<String, Object> params = new HashMap<>();
        params.put("buildingId", "" + AbUserCenter.getCurrentSelectBuilding().getKid());
        params.put("type", "13");
        params.put("dealId", mTradeId);
        params.put("buildingCustomerId", "" + mTradeDetail.getDealInfo().getBuildingCustomerId());
        // The amount is sent exactly as typed, without trimming.
        params.put("money", ov_sendback_money.getRightText());
        params.put("remark", et_remark.getText().toString().trim());

        Observable observable = TradeApi.getInstance().addDeal(params).doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber(netWorkLoading)
        {
            @Override
            public void onNext(Object result)
            {
                AbToast.show(R.string.trade_commit_sendback_deal);

                // Broadcasts an add-trade event, tagged with the deal trade type, to watchers
                // registered with TViewWatcher before the screen closes.
                BaseResponse response = new BaseResponse();
                response.setCmd(ITranCode.Trade.ACT_ADD_TRADE);
                response.setData(TradeType.Deal.getId());
                TViewWatcher.newInstance().notifyAll(response);

                finish();
            }
        });
    }

    private void refresh()
    {
        // Nothing is rendered until both the detail and its deal info exist.
        if (mTradeDetail == null || mTradeDetail.getDealInfo() == null)
            return;

        DealInfo dealInfo = mTradeDetail.getDealInfo();
        // 客户信息
        ov_customer_name.setRightText(dealInfo.getBuildingCustomerName()); // 客户名称
        ov_customer_phone_1.setRightText(dealInfo.getCustomerPhone1()); // 客户联系电话
        // The second and third phone rows are shown only when StringUtils.isNull rejects the
        // value; this method never hides them again.
        if (!StringUtils.isNull(dealInfo.getCustomerPhone2()))
        {
            ov_customer_phone_2.setVisibility(View.VISIBLE);
            ov_customer_phone_2.setRightText(dealInfo.getCustomerPhone2());
        }
        if (!StringUtils.isNull(dealInfo.getCustomerPhone3()))
        {
            ov_customer_phone_3.setVisibility(View.VISIBLE);
            ov_customer_phone_3.setRightText(dealInfo.getCustomerPhone3());
        }

        // 其他购房人信息
        List<BuyerInfo> buyerList = dealInfo.getOtherBuyerList();
        // Only the first three other buyers have rows. Entries past index 2 are ignored, and only
        // each buyer's first phone is shown.
        if (buyerList != null)
        {
            for (int i = 0; i < buyerList.size(); i++)
            {
                BuyerInfo buyerInfo = buyerList.get(i);
                if (i == 0)
                {
                    ll_buyer_1.setVisibility(View.VISIBLE);
                    ov_buyer_name_1.setRightText(buyerInfo.getBuyersName());
                    ov_buyer_phone_1.setRightText(buyerInfo.getPhone1());
                }
                else if (i == 1)
                {
                    ll_buyer_2.setVisibility(View.VISIBLE);
                    ov_buyer_name_2.setRightText(buyerInfo.getBuyersName());
                    ov_buyer_phone_2.setRightText(buyerInfo.getPhone1());
                }
                else if (i == 2)
                {
                    ll_buyer_3.setVisibility(View.VISIBLE);
                    ov_buyer_name_3.setRightText(buyerInfo.getBuyersName());
                    ov_buyer_phone_3.setRightText(buyerInfo.getPhone1());
                }
            }
        }

        // 成交信息
        ov_room.setRightText(dealInfo.getRoomFullName());
        LoanInfo loanInfo = dealInfo.getOutputGetBuyPayMortgage();
        // The down-payment and loan rows are set only when mortgage info exists; otherwise they
        // keep their layout contents.
        if (loanInfo != null)
        {
            // Amounts are divided by 10000 before formatMoney with 6; for example, a down payment
            // of 350000 is shown as 35.
            ov_first_pay_money.setRightText(AbNumberUtils.formatMoney(DoubleUtils.divide(loanInfo.getDownPayment(), 10000.0), 6));
            ov_loan_money.setRightText(AbNumberUtils.formatMoney(DoubleUtils.divide(loanInfo.getLoanMoney(), 10000.0), 6));
        }
        // The total is scaled the same way, so a price of 1200000 is shown as 120.
        ov_total_money.setRightText(AbNumberUtils.formatMoney(DoubleUtils.divide(dealInfo.getTotalPrice(), 10000.0), 6));
        ov_sign_date.setRightText(dealInfo.getDealDate());
    }
}
