/*
 * Collects the purchase (earnest) step of a trade: the earnest amount, purchase date, unit and
 * total price, signing date and bank. setParams writes them into the host activity's
 * mAddTradeParams. On start it sets both dates to today and fetches the bank list for the
 * currently selected building. It also prefills from the trade detail when transmitting from a
 * voucher or changing an existing purchase. The bank id goes into the shared map directly when a
 * bank is picked or prefilled, while setParams adds only the bank name. The total price is shown
 * in units of ten thousand and converted back on save.
 */
package com.kakao.trade.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.kakao.topsales.trade.R;
import com.kakao.trade.bean.BankBean;
import com.kakao.trade.bean.PreDealInfo;
import com.kakao.trade.bean.VoucherInfo;
import com.kakao.trade.enums.ActionType;
import com.kakao.trade.enums.TradeType;
import com.kakao.trade.fragment.base.TradeAddBaseFragment;
import com.kakao.trade.http.TradeApi;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbNumberUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.DoubleUtils;
import com.dorvono.rxlibui.component.optionview.OptionsView;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonPickPopWinLoop;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.support.http.ResponseList;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.dorvono.rxlibui.utils.LocaleUtils;
import com.dorvono.rxlibui.utils.PickUtils;
import com.dorvono.rxlibui.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 标志为 交易 to 认购
 */
public class AddEarnestFragment extends TradeAddBaseFragment {

    private LinearLayout ll_ticket_info;
    private OptionsView ov_ticket_money;
    private OptionsView ov_ticket_date;
    private OptionsView ov_ticket_channel;
    private OptionsView ov_purchase_earnest;
    private OptionsView ov_purchase_date;
    private OptionsView ov_deal_single_price;
    private OptionsView ov_deal_total_price;
    private OptionsView ov_sign_date;
    private OptionsView ov_bank;

    /**
     * Replaced by the fetched list once getBankList succeeds; until then it is empty and tapping
     * the bank option only shows a toast.
     */
    private List<BankBean>mBankList=new ArrayList<>();

    @Override
    protected int loadView() {
        return R.layout.trade_fragment_add_earnest;
    }

    @Override
    protected void initView(View parentView) {
        ll_ticket_info= (LinearLayout) findView(parentView,R.id.ll_ticket_info);
        ov_ticket_money= (OptionsView) findView(parentView,R.id.ov_ticket_money);
        ov_ticket_date= (OptionsView) findView(parentView,R.id.ov_ticket_date);
        ov_ticket_channel= (OptionsView) findView(parentView,R.id.ov_ticket_channel);
        ov_purchase_earnest= (OptionsView) findView(parentView,R.id.ov_purchase_earnest);
        ov_purchase_date= (OptionsView) findView(parentView,R.id.ov_purchase_date);
        ov_deal_single_price= (OptionsView) findView(parentView,R.id.ov_deal_single_price);
        ov_deal_total_price= (OptionsView) findView(parentView,R.id.ov_deal_total_price);
        ov_sign_date= (OptionsView) findView(parentView,R.id.ov_sign_date);
        ov_bank= (OptionsView) findView(parentView,R.id.ov_bank);

        // Earnest is the only field marked required. The decimal limits match the scales used when
        // prefilling: two decimals for money and unit price, six for the total shown in
        // ten-thousands.
        ov_purchase_earnest.setRightTextRequired(true);
        ov_purchase_earnest.setRightTextLengthAndDecimalNum(11,2);
        ov_deal_single_price.setRightTextLengthAndDecimalNum(11,2);
        ov_deal_total_price.setRightTextLengthAndDecimalNum(15,6);
    }

    @Override
    protected void initData() {
        ov_purchase_date.setRightText(LocaleUtils.getCurrentTime("yyyy-MM-dd"));
        ov_sign_date.setRightText(LocaleUtils.getCurrentTime("yyyy-MM-dd"));
        getBankList();
        fillData();
    }

    @Override
    protected void setListener() {
        setOnclickLis(ov_purchase_date,this);
        setOnclickLis(ov_sign_date,this);
        setOnclickLis(ov_bank,this);
    }

    @Override
    protected void widgetClick(View v) {
        if(v==ov_purchase_date){
            PickUtils.showYearMonthDayPicker(mActivity,ov_purchase_date.getRightTv());
        }else if(v==ov_sign_date){
            PickUtils.showYearMonthDayPicker(mActivity,ov_sign_date.getRightTv());
        }else if(v==ov_bank){
            if(mBankList==null||mBankList.size()==0){
                AbToast.show(R.string.trade_bank_none);
            }else {
                // The current bankId from the shared map preselects the picker. Picking writes
                // both the visible name and the id, so the id reaches the request without going
                // through setParams.
                PickUtils.showCommonPicker(mActivity, (String) mActivity.mAddTradeParams.get("bankId"),
                        mBankList, new CommonPickPopWinLoop.OnPickCompletedListener() {
                            @Override
                            public void onPickCompleted(String id, String name) {
                                ov_bank.setRightText(name);
                                mActivity.mAddTradeParams.put("bankId",id);
                            }
                        });
            }
        }
    }

    /**
     * Only two cases prefill. A transmit from a voucher shows the voucher section, and a change of
     * an existing purchase restores every field including the bank. Other action and trade type
     * combinations keep the defaults from initData.
     */
    public void fillData() {
        if (mActivity.mTradeDetail != null) {
            if (mActivity.mActionType==ActionType.Transmit&&mActivity.mFromTradeType==TradeType.Ticket) {  //下一步动作是转交，转交的对象是看到优惠券
                VoucherInfo voucherInfo = mActivity.mTradeDetail.getVoucherInfo();
                if(voucherInfo!=null) {
                    ll_ticket_info.setVisibility(View.VISIBLE);
                    ov_ticket_money.setRightText("" + AbNumberUtils.formatDecimal(voucherInfo.getMoney(), 2));
                    ov_ticket_date.setRightText(""+voucherInfo.getSpecDate());
                    ov_ticket_channel.setRightText(voucherInfo.getVoucherChannel());
                }
            } else if (mActivity.mCurrentTradeType==TradeType.Purchase&&mActivity.mActionType==ActionType.Change) { //下一步动作是变更，变更的对象认购
                PreDealInfo preDealInfo = mActivity.mTradeDetail.getPreDealInfo();
                if (preDealInfo != null) {
                    ov_purchase_earnest.setRightText(""+ AbNumberUtils.formatDecimal(preDealInfo.getMoney(),2));
                    if(!StringUtils.isNull(preDealInfo.getSpecDate()))
                        ov_purchase_date.setRightText(preDealInfo.getSpecDate());
                    ov_deal_single_price.setRightText(""+AbNumberUtils.formatDecimal(Double.valueOf(preDealInfo.getUnitPrice()),2));
                    // The stored total is divided by 10000 and shown with six decimals; for
                    // example, 1234567 becomes 123.4567, which setParams multiplies back to
                    // 1234567.
                    ov_deal_total_price.setRightText(""+AbNumberUtils.formatDecimal(DoubleUtils.divide(preDealInfo.getTotalPrice(), 10000.0),6));
                    if(!StringUtils.isNull(preDealInfo.getContractTime()))
                        ov_sign_date.setRightText(preDealInfo.getContractTime());
                    ov_bank.setRightText(preDealInfo.getBankName());
                    // Restoring the bank id here keeps it in the request and preselects it in the
                    // bank picker.
                    mActivity.mAddTradeParams.put("bankId",preDealInfo.getBankId());
                }
            }
        }
    }

    @Override
    public boolean checkAllRequiredFill() {
        // Only the earnest amount is checked; every other field may stay empty.
        return checkOneFormRequiredFill(ov_purchase_earnest);
    }


    @Override
    public void setParams() {
        // Empty fields are left out of the map, except specDate, which always carries the purchase
        // date. totalPrice is parsed and scaled back from ten-thousands to the full amount.
        if(!StringUtils.isNull(ov_purchase_earnest.getRightText())) mActivity.mAddTradeParams.put("money",ov_purchase_earnest.getRightText());
        mActivity.mAddTradeParams.put("specDate",ov_purchase_date.getRightText());
        if(!StringUtils.isNull(ov_deal_single_price.getRightText())) mActivity.mAddTradeParams.put("unitPrice",ov_deal_single_price.getRightText());
        if(!StringUtils.isNull(ov_deal_total_price.getRightText())) mActivity.mAddTradeParams.put("totalPrice",DoubleUtils.multiply(Double.parseDouble(ov_deal_total_price.getRightText()),10000));
        if(!StringUtils.isNull(ov_sign_date.getRightText())) mActivity.mAddTradeParams.put("contractTime",ov_sign_date.getRightText());
        if(!StringUtils.isNull(ov_bank.getRightText())) mActivity.mAddTradeParams.put("bankName",ov_bank.getRightText());
    }

    private void getBankList(){
        HashMap<String,String> params=new HashMap<>();
        // The bank list depends on the building currently selected in the user center, identified
        // by its kid.
        params.put("buildingId",""+AbUserCenter.getCurrentSelectBuilding().getKid());
        Observable observable= TradeApi.getInstance().getBankList(params);
        // The request is bound to this fragment's lifecycle; a null data payload leaves the
        // previous list unchanged.
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<ResponseList<BankBean>>() {
            @Override
            public void onNext(HttpResult<ResponseList<BankBean>> result) {
                ResponseList<BankBean> banks = result.getData();
                if (banks != null) {
                    mBankList=banks.getItems();
                }
            }
        });
    }
}
