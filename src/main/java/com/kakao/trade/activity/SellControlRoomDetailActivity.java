/*
 * Shows one room of the sales control board: the RoomItemInfo passed in the launch intent decides
 * which blocks appear, and rooms in a deal or a subscription also load details from the server.
 * initView reads the intent and resource arrays, then init binds only the views of the chosen
 * status and fills the basic house block from local data. For statuses 1 and 2 getRoomInfo fetches
 * a RoomInfoDetail, and setRoomInfo fills the deal or subscription block through the same status
 * switch. Views of other statuses are never looked up and stay null, so both switches must keep
 * the same status cases.
 */
package com.kakao.trade.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topsales.trade.R;
import com.kakao.trade.bean.control.BuyerInfo;
import com.kakao.trade.bean.control.RoomInfoDetail;
import com.kakao.trade.bean.control.RoomItemInfo;
import com.kakao.trade.http.TradeApi;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbNumberUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.DoubleUtils;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.HashMap;

import rx.Observable;

public class SellControlRoomDetailActivity extends DialogBaseActivity {

    private HeaderBar headerBar;
    private View rootView;

    /**
     * Bound lazily by the init methods; each group is only non-null when its status branch ran.
     */
    private TextView tv_consultant, tv_base_price, tv_remark_content, tv_subscription_time, tv_table_price, tv_discount_amount,
            tv_addr, tv_house_type, tv_house_structure, tv_estate_type, tv_house_area, tv_innner_area, tv_total_table_price,
            tv_total_base_price, tv_id, tv_buyer, tv_payment, tv_discount_type, tv_sale_time, tv_sale_buyer, tv_sale_addr,
            tv_sale_id, tv_sale_consultant, tv_sale_discount_type, tv_sale_discount_amount, tv_sale_price, tv_sale_total_price,
            tv_sale_remark_content, tv_down_payment, tv_loan_amount, tv_loan_type, tv_loan_time, tv_loan_bank, tv_loan_business_amount,
            tv_sale_all_amount, tv_sale_pay_date, tv_pay_type, tv_common_pay_type, tv_common_pay_amount, tv_subscription_info, tv_house_info;
    private LinearLayout layout_saled_info, layout_house_info, layout_subscription_info, rl_pay_all, rl_loan;
    private RelativeLayout rl_loan_bank, rl_loan_business_amount, rl_common_fund_type, rl_common_fund_amount;
    private RoomItemInfo roomItemInfo;
    /**
     * Label tables loaded from resources and indexed directly by the numeric codes in the room
     * data, so each code must be a valid index of its array.
     */
    private String[] sellStatusStrs, discountType, payType, loanType, commonFundType;

    /**
     * Puts the room into the intent under the key that initView reads back, so both sides must use
     * the same key.
     */
    public static void start(Activity activity, RoomItemInfo item) {
        Intent intent = new Intent(activity, SellControlRoomDetailActivity.class);
        intent.putExtra("roomItemInfo", item);
        KJActivityManager.create().goTo(activity, intent);
    }

    @Override
    protected void loadViewLayout() {
        // The inflated view is kept in rootView as well as set as content.
        rootView = LayoutInflater.from(this).inflate(R.layout.trade_activity_sell_control_room_detail, null);
        setContentView(rootView);
    }

    @Override
    protected void initView() {
        headerBar = new HeaderBar(this);
        headerBar.setNavigationAsBackButton().setLineVisibility(View.GONE);
        headerBar.setBackgroundResource(R.color.trade_cl_2187d2).setStatusBarFollow(true);
        // Must run before init and initData, which both read roomItemInfo.
        roomItemInfo = (RoomItemInfo) getIntent().getSerializableExtra("roomItemInfo");
        sellStatusStrs = getResources().getStringArray(R.array.TradeSellStatus);
        discountType = getResources().getStringArray(R.array.TradeDiscountType);
        payType = getResources().getStringArray(R.array.TradePayType);
        loanType = getResources().getStringArray(R.array.TradeLoanType);
        commonFundType = getResources().getStringArray(R.array.TradeCommonFundType);

        // Called after the arrays are loaded because the house block and the later callbacks use
        // them.
        init();
    }

    @Override
    protected void initData() {
        // The title formats the room alias with the status label; the sell status is used as an
        // index into sellStatusStrs.
        headerBar.setTitle(String.format(getResources().getString(R.string.trade_room_num), roomItemInfo.getRoomAlias(), sellStatusStrs[roomItemInfo.getSellStatus()]));
    }

    @Override
    protected void setListener() {

    }

    private void init() {
        // Statuses 0, 3 and 5 only show the house block from local data and hide its heading; 1
        // adds the deal block and 2 the subscription block, both filled later from the server. Any
        // other status binds nothing and sends no request.
        switch (roomItemInfo.getSellStatus()) {
            case 0:
            case 3:
            case 5:
                initUnsaleHouseInfo();
                // tv_house_info was just bound by initUnsaleHouseInfo, so it is not null here.
                tv_house_info.setVisibility(View.GONE);
                break;
            case 1:
                initSaledHouseInfo();
                // The deal or subscription views are bound before the house block, and the request
                // is sent only after both, so setRoomInfo finds every view it needs.
                initUnsaleHouseInfo();
                getRoomInfo(roomItemInfo.getRoomId());
                break;
            case 2:
                initSubscriptionHouseInfo();
                initUnsaleHouseInfo();
                getRoomInfo(roomItemInfo.getRoomId());
                break;
            default:
                break;
        }
    }

    /**
     * 初始化认购信息
     */
    private void initSubscriptionHouseInfo() {
        // Only binds views; text is set in setRoomInfo when the server data arrives.
        layout_subscription_info = (LinearLayout) findViewById(R.id.layout_subscription_info);
        tv_subscription_time = (TextView) findViewById(R.id.tv_subscription_time);
        tv_subscription_info = (TextView) findViewById(R.id.tv_subscription_info);
        tv_buyer = (TextView) findViewById(R.id.tv_buyer);
        tv_id = (TextView) findViewById(R.id.tv_id);
        tv_addr = (TextView) findViewById(R.id.tv_addr);
        tv_discount_amount = (TextView) findViewById(R.id.tv_discount_amount);
        tv_consultant = (TextView) findViewById(R.id.tv_consultant);
        tv_payment = (TextView) findViewById(R.id.tv_payment);
        tv_discount_type = (TextView) findViewById(R.id.tv_discount_type);
        tv_remark_content = (TextView) findViewById(R.id.tv_remark_content);
    }

    /**
     * 房源基本信息
     */
    private void initUnsaleHouseInfo() {
        tv_house_info = (TextView) findViewById(R.id.tv_house_info);
        layout_house_info = (LinearLayout) findViewById(R.id.layout_house_info);
        tv_house_type = (TextView) findViewById(R.id.tv_house_type);
        tv_house_structure = (TextView) findViewById(R.id.tv_house_structure);
        tv_estate_type = (TextView) findViewById(R.id.tv_estate_type);
        tv_house_area = (TextView) findViewById(R.id.tv_house_area);
        tv_innner_area = (TextView) findViewById(R.id.tv_innner_area);
        tv_table_price = (TextView) findViewById(R.id.tv_table_price);//楼盘表单价
        tv_total_table_price = (TextView) findViewById(R.id.tv_total_table_price);
        tv_base_price = (TextView) findViewById(R.id.tv_base_price);
        tv_total_base_price = (TextView) findViewById(R.id.tv_total_base_price);

        // The house block is made visible for every status that calls this method.
        layout_house_info.setVisibility(View.VISIBLE);
        tv_house_type.setText(AbStringUtils.nullOrString(roomItemInfo.getHouseTypeName()));
        tv_house_structure.setText(AbStringUtils.nullOrString(roomItemInfo.getHouseTypeStructure()));
        tv_estate_type.setText(AbStringUtils.nullOrString(roomItemInfo.getPropertyName()));
        // Areas are concatenated as they are with the square metre sign, without any formatting.
        tv_house_area.setText(roomItemInfo.getCoverdArea() + "㎡");
        tv_innner_area.setText(roomItemInfo.getInnerArea() + "㎡");
        tv_table_price.setText(String.format(getResources().getString(R.string.trade_unit_yuan), AbNumberUtils.formatMoney(roomItemInfo.getTablePrice())));
        // Totals are converted from yuan to units of ten thousand yuan before formatting, e.g.
        // 1250000 becomes 125 and is shown with the 万元 suffix.
        tv_total_table_price.setText(AbNumberUtils.formatMoney(DoubleUtils.divide(roomItemInfo.getTotalTablePrice(), 10000),6) + "万元");
        tv_base_price.setText(String.format(getResources().getString(R.string.trade_unit_yuan), AbNumberUtils.formatMoney(roomItemInfo.getFloorPrice())));
        tv_total_base_price.setText(AbNumberUtils.formatMoney(DoubleUtils.divide(roomItemInfo.getTotalFloorPrice(), 10000),6) + "万元");
    }

    /**
     * Binds the deal block together with both payment layouts (loan and full payment) and the loan
     * rows that setPayInfo shows or hides.
     */
    private void initSaledHouseInfo() {
        layout_saled_info = (LinearLayout) findViewById(R.id.layout_saled_info);
        tv_sale_time = (TextView) findViewById(R.id.tv_sale_time);
        tv_sale_buyer = (TextView) findViewById(R.id.tv_sale_buyer);
        tv_sale_id = (TextView) findViewById(R.id.tv_sale_id);
        tv_sale_addr = (TextView) findViewById(R.id.tv_sale_addr);
        tv_sale_consultant = (TextView) findViewById(R.id.tv_sale_consultant);
        tv_sale_discount_type = (TextView) findViewById(R.id.tv_sale_discount_type);
        tv_sale_discount_amount = (TextView) findViewById(R.id.tv_sale_discount_amount);
        tv_sale_price = (TextView) findViewById(R.id.tv_sale_price);
        tv_sale_total_price = (TextView) findViewById(R.id.tv_sale_total_price);
        tv_sale_remark_content = (TextView) findViewById(R.id.tv_sale_remark_content);

        //付款方式
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        rl_pay_all = (LinearLayout) findViewById(R.id.rl_pay_all);
        rl_loan = (LinearLayout) findViewById(R.id.rl_loan);//贷款
        tv_down_payment = (TextView) findViewById(R.id.tv_down_payment);
        tv_loan_amount = (TextView) findViewById(R.id.tv_loan_amount);
        tv_loan_type = (TextView) findViewById(R.id.tv_loan_type);
        tv_loan_time = (TextView) findViewById(R.id.tv_loan_time);

        tv_loan_bank = (TextView) findViewById(R.id.tv_loan_bank);
        //全款
        tv_sale_all_amount = (TextView) findViewById(R.id.tv_sale_all_amount);
        tv_sale_pay_date = (TextView) findViewById(R.id.tv_sale_pay_date);

        rl_loan_bank = (RelativeLayout) findViewById(R.id.rl_loan_bank);
        //商业贷款金额
        tv_loan_business_amount = (TextView) findViewById(R.id.tv_loan_business_amount);
        tv_common_pay_type = (TextView) findViewById(R.id.tv_common_pay_type);
        tv_common_pay_amount = (TextView) findViewById(R.id.tv_common_pay_amount);
        rl_loan_business_amount = (RelativeLayout) findViewById(R.id.rl_loan_business_amount);
        //公积金借款种类
        rl_common_fund_type = (RelativeLayout) findViewById(R.id.rl_common_fund_type);
        //公积金借款金额
        rl_common_fund_amount = (RelativeLayout) findViewById(R.id.rl_common_fund_amount);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes each click to the VdsAgent instrumentation hook; no views of this screen act on
        // clicks here.
        VdsAgent.onClick(this, v);
    }

    /**
     * 设置房间信息
     */
    private void setRoomInfo(RoomInfoDetail data) {
        // Mirrors the status switch in init: only statuses 1 and 2 use the server data, and each
        // branch touches only the views bound for that status.
        switch (roomItemInfo.getSellStatus()) {
            case 1:
                // Without deal info the deal block stays in its layout default state and nothing
                // is written.
                if (data.getDealInfo() != null) {
                    layout_saled_info.setVisibility(View.VISIBLE);
                    tv_sale_time.setText(AbStringUtils.nullOrString(data.getDealInfo().getDealDate()));
                    // The buyer, ID and address lines are guarded together: if reading the first
                    // buyer throws, the rest of the three lines are skipped and the remaining deal
                    // fields are still filled.
                    try {
                        // Only the first buyer of the list is shown, as name, gender text and
                        // phone joined into one line.
                        tv_sale_buyer.setText(AbStringUtils.nullOrString(data.getDealInfo().getOtherBuyerList().get(0).getBuyersName()) +
                                data.getDealInfo().getOtherBuyerList().get(0).getGenderStr() + AbStringUtils.nullOrString(
                                        data.getDealInfo().getOtherBuyerList().get(0).getPhone1()));
                        tv_sale_id.setText(AbStringUtils.nullOrString(data.getDealInfo().getOtherBuyerList().get(0).getIdNumber()));
                        tv_sale_addr.setText(AbStringUtils.nullOrString(data.getDealInfo().getAddress()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The phone number is appended without the null-to-string helper used for the
                    // name.
                    tv_sale_consultant.setText(AbStringUtils.nullOrString(data.getDealInfo().getConsultantName()) +
                            "   " + data.getDealInfo().getConsultantPhone());
                    tv_sale_discount_type.setText(discountType[data.getDealInfo().getDiscountType()]);

                    // Case 0 hides the amount row and leaves the text empty; types 1 to 3 build
                    // the text, e.g. a reduction of 5000 and a discount of 98 under type 3 give
                    // text of the form 5000元+98%. Any other type leaves the text empty while the
                    // row keeps its visibility.
                    String discount = "";
                    switch (data.getDealInfo().getDiscountType()) {
                        case 0:
                            tv_sale_discount_amount.setVisibility(View.GONE);
                            break;
                        case 1:
                            discount = data.getDealInfo().getReductionValue() + "元";
                            break;
                        case 2:
                            discount = data.getDealInfo().getDiscountValue() + "%";
                            break;
                        case 3:
                            discount = data.getDealInfo().getReductionValue() + "元" + "+" + data.getDealInfo().getDiscountValue() + "%";
                            break;
                    }
                    tv_sale_discount_amount.setText(discount);

                    tv_sale_price.setText(AbNumberUtils.formatMoney(data.getDealInfo().getUnitPrice()) + "元/㎡");
                    // The deal total is shown in ten-thousand-yuan units like the house totals.
                    tv_sale_total_price.setText(AbNumberUtils.formatMoney(DoubleUtils.divide(data.getDealInfo().getTotalPrice(), 10000), 6) + "万元");
                    tv_sale_remark_content.setText(AbStringUtils.nullOrString(data.getDealInfo().getRemark()));
                    tv_pay_type.setText(payType[data.getDealInfo().getPayType()]);
                    // Pay type 1 shows the loan layout and 3 the full-payment layout; any other
                    // pay type leaves both layouts as they were.
                    if (data.getDealInfo().getPayType() == 1) {//贷款
                        rl_loan.setVisibility(View.VISIBLE);
                        rl_pay_all.setVisibility(View.GONE);
                        try {
                            // Row visibility is set first, so if reading the mortgage data throws
                            // afterwards the rows matching the loan type are still shown while
                            // their texts stay unset.
                            setPayInfo(data);
                            tv_down_payment.setText(AbNumberUtils.formatMoney(DoubleUtils.divide(data.getDealInfo().getOutputGetBuyPayMortgage().getDownPayment(), 10000), 6) + "万元");
                            tv_loan_amount.setText(AbNumberUtils.formatMoney(DoubleUtils.divide(data.getDealInfo().getOutputGetBuyPayMortgage().getLoanMoney(), 10000), 6) + "万元");
                            tv_loan_type.setText(loanType[data.getDealInfo().getOutputGetBuyPayMortgage().getLoanType()]);
                            tv_loan_time.setText(data.getDealInfo().getOutputGetBuyPayMortgage().getLoanYearNum() + "年");
                            tv_loan_bank.setText(data.getDealInfo().getOutputGetBuyPayMortgage().getBusinessLoanBank());
                            tv_loan_business_amount.setText(AbNumberUtils.formatMoney(DoubleUtils.divide(data.getDealInfo().getOutputGetBuyPayMortgage().getBusinessLoanMoney(), 10000), 6) + "万元");
                            // The accumulation fund type is used as an index into commonFundType,
                            // which must cover every type the server sends.
                            tv_common_pay_type.setText(commonFundType[data.getDealInfo().getOutputGetBuyPayMortgage().getAccumulationFundType()]);//公积金借款种类
                            tv_common_pay_amount.setText(AbNumberUtils.formatMoney(DoubleUtils.divide(data.getDealInfo().getOutputGetBuyPayMortgage().getAccumulationFundMoney(), 10000), 6) + "万元");//公积金借款金额
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (data.getDealInfo().getPayType() == 3) {//全款
                        rl_loan.setVisibility(View.GONE);
                        rl_pay_all.setVisibility(View.VISIBLE);
                        // A missing one-off payment object throws here and leaves both
                        // full-payment texts unset.
                        try {
                            tv_sale_all_amount.setText(AbNumberUtils.formatMoney(DoubleUtils.divide(data.getDealInfo().getOutputGetBuyPayOnce().getPayment(), 10000), 6) + "万元");
                            tv_sale_pay_date.setText(AbStringUtils.nullOrString(data.getDealInfo().getOutputGetBuyPayOnce().getPayDate()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // Shows the house heading that was bound in initUnsaleHouseInfo, which status
                    // 1 also calls.
                    tv_house_info.setVisibility(View.VISIBLE);
                    layout_house_info.setVisibility(View.VISIBLE);
                }
                break;

            case 2:
                // Without subscription info the block stays in its layout default state.
                if (data.getPreDealInfo() != null) {
                    layout_subscription_info.setVisibility(View.VISIBLE);
                    tv_subscription_info.setVisibility(View.VISIBLE);
                    tv_subscription_time.setText(AbStringUtils.nullOrString(data.getPreDealInfo().getSpecDate()));
                    // Uses the first buyer of the subscription list, joined with two spaces before
                    // the phone.
                    tv_buyer.setText(AbStringUtils.nullOrString(data.getPreDealInfo().getOtherBuyerList().get(0).getBuyersName()) +
                            data.getPreDealInfo().getOtherBuyerList().get(0).getGenderStr() + "  " + AbStringUtils.nullOrString(data.getPreDealInfo().getOtherBuyerList().get(0).getPhone1()));
                    tv_id.setText(AbStringUtils.nullOrString(data.getPreDealInfo().getOtherBuyerList().get(0).getIdNumber()));
                    tv_addr.setText(AbStringUtils.nullOrString(data.getPreDealInfo().getAddress()));
                    tv_consultant.setText(AbStringUtils.nullOrString(data.getPreDealInfo().getConsultantName()));
                    // The deposit is shown in plain yuan, not in ten-thousand-yuan units.
                    tv_payment.setText(AbNumberUtils.formatMoney(data.getPreDealInfo().getMoney()) + " 元");
                    tv_discount_type.setText(discountType[data.getPreDealInfo().getDiscountType()]);

                    String discount = "";
                    // Same discount text rules as the deal block, written to the subscription
                    // views.
                    switch (data.getPreDealInfo().getDiscountType()) {
                        case 0:
                            tv_discount_amount.setVisibility(View.GONE);
                            break;
                        case 1:
                            discount = data.getPreDealInfo().getReductionValue() + "元";
                            break;
                        case 2:
                            discount = data.getPreDealInfo().getDiscountValue() + "%";
                            break;
                        case 3:
                            discount = data.getPreDealInfo().getReductionValue() + "元" + "+" + data.getPreDealInfo().getDiscountValue() + "%";
                            break;
                    }
                    tv_discount_amount.setText(discount);
                    tv_remark_content.setText(AbStringUtils.nullOrString(data.getPreDealInfo().getRemark()));
                }
                break;
        }
    }

    /**
     * Shows loan rows by loan type: 1 shows only the bank row, 2 only the fund type row, and any
     * other value shows all four rows. Called before the loan texts are set.
     */
    private void setPayInfo(RoomInfoDetail data) {
        if (data.getDealInfo().getOutputGetBuyPayMortgage().getLoanType() == 1) {//商业贷款
            rl_loan_bank.setVisibility(View.VISIBLE);
            rl_loan_business_amount.setVisibility(View.GONE);
            rl_common_fund_type.setVisibility(View.GONE);
            rl_common_fund_amount.setVisibility(View.GONE);
        } else if (data.getDealInfo().getOutputGetBuyPayMortgage().getLoanType() == 2) {//公积金贷款
            rl_loan_bank.setVisibility(View.GONE);
            rl_loan_business_amount.setVisibility(View.GONE);
            rl_common_fund_type.setVisibility(View.VISIBLE);
            rl_common_fund_amount.setVisibility(View.GONE);
        } else {//组合贷款
            rl_loan_bank.setVisibility(View.VISIBLE);
            rl_loan_business_amount.setVisibility(View.VISIBLE);
            rl_common_fund_type.setVisibility(View.VISIBLE);
            rl_common_fund_amount.setVisibility(View.VISIBLE);

        }
    }

    private void getRoomInfo(long roomId) {
        HashMap<String, String> queryMap = new HashMap<>();
        // The room id goes into the query as a decimal string.
        queryMap.put("roomId", roomId + "");
        // The observable is kept raw, so onNext receives HttpResult values typed by the subscriber
        // below.
        Observable observable = TradeApi.getInstance().getRoomDetailInfo(queryMap).doOnSubscribe(this);

        // The subscription is bound to the activity lifecycle helper and the shared netWorkLoading
        // handler is passed to the subscriber.
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<RoomInfoDetail>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<RoomInfoDetail> result) {
                // Only a result with code 0 and non-null data updates the screen; any other reply
                // leaves the views as init set them.
                if (result.getCode() == 0 && result.getData() != null) {
                    setRoomInfo(result.getData());
                }
            }
        });
    }
}
