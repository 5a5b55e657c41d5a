/*
 * A form screen for creating or changing a ticket (voucher) record. start packs the mode, detail
 * type, record id, merge id and preselected customer into the intent, and initData reads them
 * back. initData always requests the channel list. In change mode it then loads the existing
 * record and fills the form from it; in add mode it prefills the customer rows from the passed
 * customer. Picking a channel and loading a record both write "secretkey" into mAddParams, and
 * addTicket adds the remaining keys from the form just before posting. A positive result is
 * broadcast through TViewWatcher and closes the screen.
 */
package com.kakao.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kakao.topsales.trade.R;
import com.kakao.trade.bean.Customer;
import com.kakao.trade.bean.SelectCustomerInfo;
import com.kakao.trade.bean.TicketChannel;
import com.kakao.trade.bean.TradeRelatedDetailModel;
import com.kakao.trade.bean.VoucherInfo;
import com.kakao.trade.enums.ActionType;
import com.kakao.trade.enums.TradeDetailType;
import com.kakao.trade.enums.TradeType;
import com.kakao.trade.http.TradeApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbNumberUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.TitleBar;
import com.dorvono.rxlibui.component.optionview.OptionsView;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonPickPopWinLoop;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.support.http.ResponseList;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.dorvono.rxlibui.utils.LocaleUtils;
import com.dorvono.rxlibui.utils.PickUtils;
import com.dorvono.rxlibui.utils.StringUtils;
import com.dorvono.rxlibui.utils.SystemUtils;
import com.dorvono.rxlibui.utils.ViewUtils;
import com.dorvono.rxlibui.view.CustomEditText;
import com.dorvono.rxlibui.view.XiaoGuanButton;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * The route annotation registers this path, so the router can open the screen by path as well as
 * through start.
 */
@Route(path = "/trade/activity/AddTicketActivity")
public class AddTicketActivity extends DialogBaseActivity {

    private XiaoGuanButton btn_commit;
    private ScrollView sv_data;
    /**
     * Rows of the form; the second and third phone rows are shown or hidden by setPhoneInfo
     * depending on whether those numbers exist.
     */
    private OptionsView ov_customer_name, ov_customer_sex, ov_customer_phone_1, ov_customer_phone_2, ov_customer_phone_3,
            ov_customer_idnumber, ov_ticket_money, ov_ticket_date, ov_ticket_channel;
    private CustomEditText et_remark;

    /**
     * Starts as Add but is always overwritten in initData from the "action_type" extra; Change
     * selects the edit title and makes initData load the existing record.
     */
    public ActionType mActionType = ActionType.Add;  // 添加或修改
    private SelectCustomerInfo mSelectCustomerInfo;  //选择的客户信息
    /**
     * Filled either from the preselected customer (initCustomer) or from the loaded voucher
     * (setCustomer), with the same fields taken from each source.
     */
    private Customer mCustomer = new Customer();
    private String mKid;  //小票Id
    private TradeRelatedDetailModel mTradeDetail;   // 修改时的小票Detail

    private List<TicketChannel> ticketChannels;
    /**
     * Taken from the "merge_id" extra; addTicket sends it as bizDetailId only in add mode and only
     * when it is non-empty.
     */
    public String bizDetailId = ""; //合并Id

    /**
     * The request body, kept for the life of the screen. "secretkey" is written as soon as a
     * channel is picked or a record loads, and the other keys are written in addTicket. Values
     * from an earlier commit attempt therefore stay in the map for the next one.
     */
    private HashMap<String, String> mAddParams = new HashMap<>();

    /**
     * addTicket calls getValue on this without a null check, so the "trade_detail_type" extra must
     * resolve to a type.
     */
    public TradeDetailType mTradeDetailType;

    /**
     * Each extra is added only when its argument is non-null or non-empty. The keys must match the
     * ones initData reads; note that bizDetailId travels under "merge_id".
     */
    public static void start(Context context, ActionType type, TradeDetailType tradeDetailType, String kid, String bizDetailId, SelectCustomerInfo selectCustomerInfo) {
        Intent intent = new Intent(context, AddTicketActivity.class);
        if (type != null) {
            intent.putExtra("action_type", type.getValue());
        }
        if (tradeDetailType != null) {
            intent.putExtra("trade_detail_type", tradeDetailType.getValue());
        }
        if (!StringUtils.isNull(kid)) {
            intent.putExtra("kid", kid);
        }
        if (!StringUtils.isNull(bizDetailId)) {
            intent.putExtra("merge_id", bizDetailId);
        }
        if (selectCustomerInfo != null) {
            intent.putExtra("SELECT_CUSTOMER", selectCustomerInfo);
        }
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.trade_activity_add_ticket);
    }

    @Override
    protected void initView() {
        sv_data = (ScrollView) findView(R.id.sv_data);
        ov_customer_name = (OptionsView) findView(R.id.ov_customer_name);
        ov_customer_sex = (OptionsView) findView(R.id.ov_customer_sex);
        ov_customer_phone_1 = (OptionsView) findView(R.id.ov_customer_phone_1);
        ov_customer_phone_2 = (OptionsView) findView(R.id.ov_customer_phone_2);
        ov_customer_phone_3 = (OptionsView) findView(R.id.ov_customer_phone_3);
        ov_customer_idnumber = (OptionsView) findView(R.id.ov_customer_idnumber);
        ov_ticket_money = (OptionsView) findView(R.id.ov_ticket_money);
        ov_ticket_date = (OptionsView) findView(R.id.ov_ticket_date);
        ov_ticket_channel = (OptionsView) findView(R.id.ov_ticket_channel);
        et_remark = (CustomEditText) findView(R.id.et_remark);
        btn_commit = (XiaoGuanButton) findView(R.id.btn_commit);

        // Sets length and decimal limits of 11 and 2 on the amount field.
        ov_ticket_money.setRightTextLengthAndDecimalNum(11,2);
        // The ID-number value is made editable and limited to 18 characters.
        ov_customer_idnumber.setRightTextEdit(true);
        ov_customer_idnumber.setRightTextLength(18);

        // The date defaults to today. In change mode setTicketDetail replaces it only when the
        // record has a non-empty date, so the field is never blank.
        ov_ticket_date.setRightText(LocaleUtils.getCurrentTime("yyyy-MM-dd"));

    }

    @Override
    public void initHeaderBar() {
        tb_header = (TitleBar) findView(R.id.tb_header);
    }

    @Override
    protected void initData() {

        // Only Add and Change set a title; any other value leaves the header title unchanged.
        mActionType = ActionType.getTypeByValue(getIntent().getStringExtra("action_type"));
        if (mActionType == ActionType.Add) {
            tb_header.setTitle(R.string.trade_add_ticket);

        } else if (mActionType == ActionType.Change) {
            tb_header.setTitle(R.string.trade_change_ticket);

        }
        mSelectCustomerInfo = (SelectCustomerInfo) getIntent().getSerializableExtra("SELECT_CUSTOMER");
        mKid = getIntent().getStringExtra("kid");
        mTradeDetailType = TradeDetailType.getTypeByValue(getIntent().getStringExtra("trade_detail_type"));
        bizDetailId = getIntent().getStringExtra("merge_id");

        // The channel list is requested in every mode, independently of the detail request; until
        // it arrives, the channel picker refuses to open.
        getAllTicketList();
        // In any mode other than Add, the record is loaded and fills the form. In add mode without
        // a preselected customer, the customer rows stay empty.
        if (mActionType != ActionType.Add) {
            getTradeDetail();
        } else if (mSelectCustomerInfo != null) {
            initCustomer();
        }

    }

    @Override
    protected void setListener() {
        // The header's back text goes through the same confirmation dialog as the system back key.
        tb_header.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBack();
            }
        });

        // All three views are routed to widgetClick.
        setOnclickLis(ov_ticket_date, this);
        setOnclickLis(ov_ticket_channel, this);
        setOnclickLis(btn_commit, this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == ov_ticket_date) {
            // The picker writes the chosen date straight into the row's right-hand TextView, which
            // is what addTicket later reads.
            PickUtils.showYearMonthDayPicker(mActivity, ov_ticket_date.getRightTv());

        } else if (v == ov_ticket_channel) {
            // A null list also covers the case where the channel request is still pending or
            // failed, so the same configuration message is shown.
            if (ticketChannels == null || ticketChannels.size() == 0) {
                AbToast.show("需要销售经理后台配置认筹渠道");
                return;
            }
            // The current channel id is passed in as the initial selection. On completion, the
            // label is shown and the id is stored; only the id is submitted.
            PickUtils.showCommonPicker(mActivity, mAddParams.get("secretkey"), ticketChannels, new CommonPickPopWinLoop.OnPickCompletedListener() {
                @Override
                public void onPickCompleted(String pickId, String label) {
                    ov_ticket_channel.setRightText(label);
                    mAddParams.put("secretkey", pickId);
                }
            });

        } else if (v == btn_commit) {
            // Nothing is sent unless every check in checkInfo passes.
            if (checkInfo()) {
                addTicket();
            }
        }

    }

    @Override
    public void onBackPressed() {
        clickBack();
    }

    /**
     * Shows a confirmation dialog. Cancel only dismisses it, OK closes the screen, and touching
     * outside the dialog cancels it.
     */
    private void clickBack() {
        final MaterialDialog dialog = new MaterialDialog(mContext);
        dialog.setMessage(getString(R.string.trade_quit_add))
                .setNegativeButton(R.string.common_cancle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.common_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        dialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .show();
    }

    /**
     * 修改小票使用，获取小票详情
     */
    private void getTradeDetail() {
        // The record is looked up by the kid extra. netWorkLoading shows a loading state while the
        // request runs, and the result is stored before it is pushed into the form.
        HashMap<String, String> params = new HashMap<>();
        params.put("voucherId", mKid);
        Observable observable = TradeApi.getInstance().getTicketDetail(params)
                .doOnSubscribe(this);

        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(),
                new NetSubscriber<TradeRelatedDetailModel>(netWorkLoading) {
                    @Override
                    public void onNext(HttpResult<TradeRelatedDetailModel> result) {
                        mTradeDetail = result.getData();
                        setTicketDetail();
                    }
                });
    }

    /**
     * Add-mode prefill: shows the preselected customer's name, sex, phones and ID number, and
     * mirrors the name, phones, sex and id into mCustomer.
     */
    private void initCustomer() {
        ov_customer_name.setRightText(mSelectCustomerInfo.getF_Title());
        ov_customer_sex.setRightText(mSelectCustomerInfo.getF_Sex());
        ov_customer_phone_1.setRightText(mSelectCustomerInfo.getF_Phone());
        ov_customer_idnumber.setRightText(mSelectCustomerInfo.getIDCardNo());
        setPhoneInfo(mSelectCustomerInfo.getF_Phone2(), mSelectCustomerInfo.getF_Phone3());

        mCustomer.setF_Title(StringUtils.getString(mSelectCustomerInfo.getF_Title()));
        mCustomer.setF_Phone(StringUtils.getString(mSelectCustomerInfo.getF_Phone()));
        mCustomer.setF_Phone2(StringUtils.getString(mSelectCustomerInfo.getF_Phone2()));
        mCustomer.setF_Phone3(StringUtils.getString(mSelectCustomerInfo.getF_Phone3()));
        mCustomer.setF_Sex(mSelectCustomerInfo.getF_Sex());
        mCustomer.setKid(mSelectCustomerInfo.getKid());
    }

    /**
     * Each extra phone row is hidden when its number is empty and shown otherwise. Both branches
     * set the visibility, so calling this again with new data gives the right layout.
     */
    private void setPhoneInfo(String phone2, String phone3) {
        if (StringUtils.isNull(phone2)) {
            ov_customer_phone_2.setVisibility(View.GONE);
        } else {
            ov_customer_phone_2.setVisibility(View.VISIBLE);
            ov_customer_phone_2.setRightText(phone2);
        }
        if (StringUtils.isNull(phone3)) {
            ov_customer_phone_3.setVisibility(View.GONE);
        } else {
            ov_customer_phone_3.setVisibility(View.VISIBLE);
            ov_customer_phone_3.setRightText(phone3);
        }
    }

    /**
     * Does nothing when either the detail or its voucher info is null, leaving the defaults from
     * initView.
     */
    private void setTicketDetail() {
        if (mTradeDetail != null) {
            VoucherInfo voucherInfo = mTradeDetail.getVoucherInfo();
            if (voucherInfo != null) {
                ov_customer_name.setRightText(voucherInfo.getCustomerName());
                ov_customer_sex.setRightText(voucherInfo.getGenderStr());
                ov_customer_phone_1.setRightText(voucherInfo.getCustomerPhone());
                setPhoneInfo(voucherInfo.getCustomerPhone2(), voucherInfo.getCustomerPhone3());

                ov_customer_idnumber.setRightText(voucherInfo.getIdNumber());
                // The stored amount is parsed with Double.valueOf and reformatted to 2 decimal
                // places before display.
                ov_ticket_money.setRightText(AbNumberUtils.formatDecimal(Double.valueOf(voucherInfo.getMoney()),2));

                if (!StringUtils.isNull(voucherInfo.getSpecDate())) {
                    ov_ticket_date.setRightText(voucherInfo.getSpecDate());
                }

                ov_ticket_channel.setRightText(voucherInfo.getVoucherChannel());
                // The stored channel id is restored, so resubmitting without picking a channel
                // again keeps the same channel.
                mAddParams.put("secretkey", StringUtils.getString(voucherInfo.getSecretKey()));
                et_remark.setText(voucherInfo.getRemark());
                setCustomer();
            }
        }
    }

    /**
     * Only called from setTicketDetail after voucher info has been checked for null. The customer
     * id comes from the voucher's building customer id.
     */
    private void setCustomer() {
        mCustomer.setF_Title(StringUtils.getString(mTradeDetail.getVoucherInfo().getCustomerName()));
        mCustomer.setF_Phone(StringUtils.getString(mTradeDetail.getVoucherInfo().getCustomerPhone()));
        mCustomer.setF_Phone2(StringUtils.getString(mTradeDetail.getVoucherInfo().getCustomerPhone2()));
        mCustomer.setF_Phone3(StringUtils.getString(mTradeDetail.getVoucherInfo().getCustomerPhone3()));
        mCustomer.setF_Sex(mTradeDetail.getVoucherInfo().getGenderStr());
        mCustomer.setKid(mTradeDetail.getVoucherInfo().getBuildingCustomerId());
    }

    /**
     * The channels are scoped to the currently selected building. No loading indicator is passed,
     * so the request runs silently. A null payload leaves ticketChannels null.
     */
    private void getAllTicketList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("buildingId", "" + AbUserCenter.getCurrentSelectBuilding().getKid());
        Observable observable = TradeApi.getInstance().getAllTicketChannel(params);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(),
                new NetSubscriber<ResponseList<TicketChannel>>() {
                    @Override
                    public void onNext(HttpResult<ResponseList<TicketChannel>> result) {
                        ResponseList<TicketChannel> data = result.getData();
                        if (data != null) {
                            ticketChannels = data.getItems();
                        }
                    }
                });
    }

    /**
     * The checks run in this order: ID number (validated only if one was entered), amount,
     * channel. The first failure shows a toast, focuses the field and stops. The date is not
     * checked because initView always fills it.
     */
    private boolean checkInfo() {
        if (!StringUtils.isNull(ov_customer_idnumber.getRightText())) {
            if (!SystemUtils.validIdcard(ov_customer_idnumber.getRightText())) {
                AbToast.show(R.string.trade_idcard_wrong);
                ov_customer_idnumber.getRightTv().requestFocus();
                // Scrolls by the field's top minus the current scroll, which puts the field at the
                // top. For example, a top of 600 and a scroll of 200 gives scrollBy(0, 400),
                // ending at 600.
                sv_data.scrollBy(0, ViewUtils.getViewTopInViewGroup((ViewGroup) sv_data.getChildAt(0), ov_customer_idnumber) - sv_data.getScrollY());
                return false;
            }
        }
        if (StringUtils.isNull(ov_ticket_money.getRightText())) {
            AbToast.show(R.string.trade_ticket_money_hint);
            ov_ticket_money.getRightTv().requestFocus();
            sv_data.scrollBy(0, ViewUtils.getViewTopInViewGroup((ViewGroup) sv_data.getChildAt(0), ov_ticket_money) - sv_data.getScrollY());
            return false;
        }

        if (StringUtils.isNull(ov_ticket_channel.getRightText())) {
            AbToast.show(R.string.trade_ticket_channel_hint);
            ov_ticket_channel.getRightTv().requestFocus();
            sv_data.scrollBy(0, ViewUtils.getViewTopInViewGroup((ViewGroup) sv_data.getChildAt(0), ov_ticket_channel) - sv_data.getScrollY());
            return false;
        }

        return true;
    }

    /**
     * Copies the form values into mAddParams. The add and change paths share this endpoint and
     * differ only in the id keys added below.
     */
    private void addTicket() {


        mAddParams.put("idNumber", ov_customer_idnumber.getRightText());
        mAddParams.put("money", ov_ticket_money.getRightText());
        mAddParams.put("specDate", ov_ticket_date.getRightText());
        mAddParams.put("remark", et_remark.getText().toString().trim());
        mAddParams.put("buildingId", "" + AbUserCenter.getCurrentSelectBuilding().getKid());
        mAddParams.put("type", mTradeDetailType.getValue());


        // Add mode links the preselected customer and the merge id when they exist. Change mode
        // links the loaded record's customer and voucher id. If the detail never loaded, neither
        // key is sent.
        if (mActionType == ActionType.Add) {
            if (mSelectCustomerInfo != null) {
                mAddParams.put("buildingCustomerId", "" + mSelectCustomerInfo.getKid());
            }
            if (!StringUtils.isNull(bizDetailId)) {
                mAddParams.put("bizDetailId", bizDetailId);
            }

        } else {
            if(mTradeDetail != null && mTradeDetail.getVoucherInfo() != null) {
                mAddParams.put("buildingCustomerId","" + mTradeDetail.getVoucherInfo().getBuildingCustomerId());
                mAddParams.put("voucherId", "" + mTradeDetail.getVoucherInfo().getVoucherId());
            }
        }

        Observable observable = TradeApi.getInstance().addTicket(mAddParams)
                .doOnSubscribe(this);

        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(),
                new NetSubscriber<Integer>(netWorkLoading) {
                    @Override
                    public void onNext(HttpResult<Integer> result) {
                        Integer data = result.getData();
                        // Success requires a positive integer in the response. Any other value
                        // leaves the screen open with the form intact.
                        if (data != null && data > 0) {
                            AbToast.show(R.string.trade_commit_ok);
                            sendAddSucessMsg();
                            finish();
                        }
                    }
                });
    }

    /**
     * Notifies TViewWatcher listeners with the add-trade command and the ticket trade-type id as
     * the payload.
     */
    private void sendAddSucessMsg() {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCmd(ITranCode.Trade.ACT_ADD_TRADE);
        baseResponse.setData(TradeType.Ticket.getId());
        TViewWatcher.newInstance().notifyAll(baseResponse);
    }


}
