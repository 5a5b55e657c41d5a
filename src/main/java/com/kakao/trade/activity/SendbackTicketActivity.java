/*
 * Shows the details of one deposit and submits a refund of it. initData reads the id from the
 * intent and requests the deposit detail; the response is kept in mTradeDetail and copied into the
 * read-only fields by refresh. On commit, verifyInfo must pass before sendbackTicket posts the
 * refund with the building, the deposit id, the customer id from the loaded VoucherInfo, the
 * amount and the remark. Success broadcasts a trade-added event tagged with the deposit trade type
 * and closes the screen.
 */
package com.kakao.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kakao.topsales.trade.R;
import com.kakao.trade.bean.TradeRelatedDetailModel;
import com.kakao.trade.bean.VoucherInfo;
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

import rx.Observable;

/**
 * Description : 退定
 */
@Route(path = "/trade/activity/SendbackTicketActivity")
public class SendbackTicketActivity extends DialogBaseActivity {

    /**
     * 定金Id
     */
    private String mTradeId;
    /**
     * Null until the getTicketInfo response arrives. verifyInfo refuses to submit while it or its
     * VoucherInfo is missing, and sendbackTicket needs the VoucherInfo for the customer id.
     */
    private TradeRelatedDetailModel mTradeDetail;

    /**
     * 客户
     */
    private OptionsView ov_customer_name;
    private OptionsView ov_customer_phone_1;
    /**
     * These are hidden rows that refresh reveals only when the deposit has a second or third
     * number.
     */
    private OptionsView ov_customer_phone_2;
    private OptionsView ov_customer_phone_3;
    /**
     * 定金金额
     */
    private OptionsView ov_ticket_money;
    /**
     * 定金时间
     */
    private OptionsView ov_ticket_date;
    /**
     * 退定金额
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
     * Puts the id under TRADE_ID, the key initData reads back.
     */
    public static void start(Context context, String tranId) {
        Intent intent = new Intent(context, SendbackTicketActivity.class);
        intent.putExtra("TRADE_ID", tranId);
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.trade_activity_sendback_ticket);
    }

    @Override
    protected void initView() {
        ov_customer_name = (OptionsView) findView(R.id.ov_customer_name);
        ov_customer_phone_1 = (OptionsView) findView(R.id.ov_customer_phone_1);
        ov_customer_phone_2 = (OptionsView) findView(R.id.ov_customer_phone_2);
        ov_customer_phone_3 = (OptionsView) findView(R.id.ov_customer_phone_3);
        ov_ticket_money = (OptionsView) findView(R.id.ov_ticket_money);
        ov_ticket_date = (OptionsView) findView(R.id.ov_ticket_date);
        ov_sendback_money = (OptionsView) findView(R.id.ov_sendback_money);
        // Input limits for the refund amount are set once when the view is bound, with the
        // arguments 11 and 2.
        ov_sendback_money.setRightTextLengthAndDecimalNum(11, 2);
        et_remark = (CustomEditText) findView(R.id.et_remark);
        btn_commit = (XiaoGuanButton) findView(R.id.btn_commit);
    }

    @Override
    public void initHeaderBar() {
        tb_header = (TitleBar) findView(R.id.tb_header);
        tb_header.setTitle(R.string.trade_back_ticket);
    }

    @Override
    protected void initData() {
        mTradeId = getIntent().getStringExtra("TRADE_ID");
        // The id is read first because getTicketInfo sends it as voucherId.
        getTicketInfo();
    }

    @Override
    protected void setListener() {
        setOnclickLis(btn_commit, this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == btn_commit) {
            if (verifyInfo()) {
                sendbackTicket();
            }
        }
    }

    /**
     * Tests the amount, then the trimmed remark, then the loaded VoucherInfo. The first failure is
     * toasted and false is returned, so only one message shows per tap.
     */
    private boolean verifyInfo() {
        if ("".equals(ov_sendback_money.getRightText())) {
            AbToast.show(R.string.trade_label_refund_hint);
        } else if ("".equals(et_remark.getText().toString().trim())) {
            AbToast.show(R.string.trade_sendback_ticket_reason);
        } else if (mTradeDetail == null || mTradeDetail.getVoucherInfo() == null) {
            AbToast.show(R.string.trade_get_ticket_fail);
        } else {
            return true;
        }
        return false;
    }

    // ----------------------- 网络访问 ------------------------ //
    /**
     * 定金详情
     */
    private void getTicketInfo() {
        HashMap<String, String> params = new HashMap();
        params.put("voucherId", mTradeId);

        Observable<HttpResult<TradeRelatedDetailModel>> http = TradeApi.getInstance().getTicketDetail(params).doOnSubscribe(this);
        // The result is stored before refresh runs, since refresh reads mTradeDetail.
        // bindToLifecycle() ties the request to this activity's lifecycle.
        AbRxJavaUtils.toSubscribe(http, bindToLifecycle(), new NetSubscriber<TradeRelatedDetailModel>(netWorkLoading) {

            @Override
            public void onNext(HttpResult<TradeRelatedDetailModel> result) {
                mTradeDetail = result.getData();
                refresh();
            }
        });
    }

    /**
     * 退定
     */
    private void sendbackTicket() {
        HashMap<String, String> params = new HashMap();
        params.put("buildingId", "" + AbUserCenter.getCurrentSelectBuilding().getKid());
        // A fixed type code goes with the deposit id. The building id comes from the user's
        // current selection.
        params.put("type", "11");
        params.put("voucherId", mTradeId);
        // Needs a non-null VoucherInfo, which verifyInfo checks before this method is called.
        params.put("buildingCustomerId", "" + mTradeDetail.getVoucherInfo().getBuildingCustomerId());
        params.put("money", ov_sendback_money.getRightText());
        params.put("remark", et_remark.getText().toString().trim());

        Observable<HttpResult<Object>> http = TradeApi.getInstance().addTicket(params).doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(http, bindToLifecycle(), new NetSubscriber(netWorkLoading) {

            @Override
            public void onNext(Object result) {
                AbToast.show(R.string.trade_commit_sendback_ticket);

                // The event's data is the deposit trade type id. It is sent before finish closes
                // the screen.
                BaseResponse response = new BaseResponse();
                response.setCmd(ITranCode.Trade.ACT_ADD_TRADE);
                response.setData(TradeType.Ticket.getId());
                TViewWatcher.newInstance().notifyAll(response);

                finish();
            }
        });
    }

    // ----------------------- 数据刷新 --------------------------------------- //

    private void refresh() {
        // Without a loaded VoucherInfo, nothing is filled in.
        if (mTradeDetail != null && mTradeDetail.getVoucherInfo() != null) {
            VoucherInfo voucherInfo = mTradeDetail.getVoucherInfo();

            ov_customer_name.setRightText(voucherInfo.getCustomerName());
            // The first phone is set without any check, while phones 2 and 3 are set only when
            // present.
            ov_customer_phone_1.setRightText(voucherInfo.getCustomerPhone());
            // Phone rows 2 and 3 are only made visible here and are never hidden again.
            if (!StringUtils.isNull(voucherInfo.getCustomerPhone2())) {
                ov_customer_phone_2.setVisibility(View.VISIBLE);
                ov_customer_phone_2.setRightText(voucherInfo.getCustomerPhone2());
            }
            if (!StringUtils.isNull(voucherInfo.getCustomerPhone3())) {
                ov_customer_phone_3.setVisibility(View.VISIBLE);
                ov_customer_phone_3.setRightText(voucherInfo.getCustomerPhone3());
            }
            // The deposit amount is shown through formatMoney, while the refund amount is sent as
            // typed text.
            ov_ticket_money.setRightText(AbNumberUtils.formatMoney(voucherInfo.getMoney()));
            ov_ticket_date.setRightText((voucherInfo.getSpecDate()));
        }
    }
}
