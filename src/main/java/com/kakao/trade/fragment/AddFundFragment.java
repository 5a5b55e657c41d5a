/*
 * Collects the payment method and loan details for a trade being added or changed, and writes them
 * into the host activity's shared mAddTradeParams map. A toggle hides or shows the whole payment
 * section. A pay-type picker switches between the mortgage and full-payment blocks, and a
 * loan-type picker shows the business-loan block, the accumulation-fund block or both; each switch
 * also sets the required flag of the affected fields. initData sets defaults, starts the
 * asynchronous bank list request and calls fillData to restore values from mActivity.mTradeDetail.
 * checkAllRequiredFill validates the form field by field, and setParams converts the entered
 * amounts and attaches one of two parameter maps, chosen by payType.
 */
package com.kakao.trade.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.kakao.topsales.trade.R;
import com.kakao.trade.bean.BankBean;
import com.kakao.trade.bean.DealInfo;
import com.kakao.trade.bean.LoanInfo;
import com.kakao.trade.bean.control.PayAllInfo;
import com.kakao.trade.bean.PreDealInfo;
import com.kakao.trade.enums.ActionType;
import com.kakao.trade.enums.TradeType;
import com.kakao.trade.fragment.base.TradeAddBaseFragment;
import com.kakao.trade.http.TradeApi;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbNumberUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.DoubleUtils;
import com.dorvono.rxlibui.bean.ItemSelectBean;
import com.dorvono.rxlibui.component.optionview.OptionsView;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonPickPopWinLoop;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.support.http.ResponseList;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.dorvono.rxlibui.utils.LocaleUtils;
import com.dorvono.rxlibui.utils.PickUtils;
import com.dorvono.rxlibui.utils.StringUtils;
import com.dorvono.rxlibui.utils.ViewUtils;
import com.dorvono.rxlibui.view.ToggleRadioView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 交易信息->新增交易-添加付款方式、贷款信息
 */
public class AddFundFragment extends TradeAddBaseFragment {

    /**
     * Scroll container used by checkAllRequiredFill to bring the first unfilled field into view;
     * its first child is the layout the field offsets are measured in.
     */
    private ScrollView sv_data;
    /**
     * Left side means no payment info (payType "0"); any other selection shows ll_pay_info, and
     * checkAllRequiredFill tests this with getCurrentSelect() != 0.
     */
    private ToggleRadioView radio_open;
    private LinearLayout ll_pay_info, ll_full_pay, ll_mortgage, ll_business_loan, ll_accumulation_loan;
    private OptionsView ov_pay_type, ov_full_pay_money, ov_full_pay_date, ov_first_pay_money, ov_first_pay_date,
            ov_loan_money, ov_loan_time, ov_loan_type, ov_business_loan_bank, ov_business_loan_money,
            ov_accumulation_loan_money, ov_accumulation_loan_type;
    //银行列表
    private List<BankBean> mBankList = new ArrayList<>();
    //抵押贷款参数
    private Map<String, String> mMortgageParams = new HashMap<>();
    //全款参数
    private Map<String, String> mFullPayParams = new HashMap<>();

    @Override
    protected int loadView() {
        return R.layout.trade_fragment_add_fund;
    }

    @Override
    protected void initView(View view) {
        sv_data = findView(view, R.id.sv_data);
        radio_open = findView(view, R.id.radio_open);
        ll_pay_info = findView(view, R.id.ll_pay_info);
        ov_pay_type = findView(view, R.id.ov_pay_type);
        ll_full_pay = findView(view, R.id.ll_full_pay);
        ov_full_pay_money = findView(view, R.id.ov_full_pay_money);
        // Every money field gets the same 15 and 6 limits; the 6 matches the six decimals fillData
        // formats amounts to after dividing stored values by 10000.
        ov_full_pay_money.setRightTextLengthAndDecimalNum(15, 6);
        ov_full_pay_date = findView(view, R.id.ov_full_pay_date);
        ll_mortgage = findView(view, R.id.ll_mortgage);
        ov_first_pay_money = findView(view, R.id.ov_first_pay_money);
        ov_first_pay_money.setRightTextLengthAndDecimalNum(15, 6);
        ov_first_pay_date = findView(view, R.id.ov_first_pay_date);
        ov_loan_money = findView(view, R.id.ov_loan_money);
        ov_loan_money.setRightTextLengthAndDecimalNum(15, 6);
        ov_loan_time = findView(view, R.id.ov_loan_time);
        // Loan term in years is limited to two characters, so at most 99 can be typed.
        ov_loan_time.setRightTextLength(2);
        ov_loan_type = findView(view, R.id.ov_loan_type);
        ll_business_loan = findView(view, R.id.ll_business_loan);
        ov_business_loan_bank = findView(view, R.id.ov_business_loan_bank);
        ov_business_loan_money = findView(view, R.id.ov_business_loan_money);
        ov_business_loan_money.setRightTextLengthAndDecimalNum(15, 6);
        ll_accumulation_loan = findView(view, R.id.ll_accumulation_loan);
        ov_accumulation_loan_type = findView(view, R.id.ov_accumulation_loan_type);
        ov_accumulation_loan_money = findView(view, R.id.ov_accumulation_loan_money);
        ov_accumulation_loan_money.setRightTextLengthAndDecimalNum(15, 6);

        // These flags match the default state set in initData, which is mortgage with a combined
        // loan, so every mortgage and loan field starts out required without calling
        // changePayTypeLayout or changeLoanTypeLayout.
        ov_first_pay_money.setRightTextRequired(true);
        ov_loan_money.setRightTextRequired(true);
        ov_loan_time.setRightTextRequired(true);
        ov_business_loan_bank.setRightTextRequired(true);
        ov_business_loan_money.setRightTextRequired(true);
        ov_accumulation_loan_money.setRightTextRequired(true);
    }

    @Override
    protected void initData() {
        // Both date fields default to today as yyyy-MM-dd text; setParams sends this text
        // unchanged as payDate and downPayDate.
        ov_full_pay_date.setRightText(LocaleUtils.getCurrentTime("yyyy-MM-dd"));
        ov_first_pay_date.setRightText(LocaleUtils.getCurrentTime("yyyy-MM-dd"));
        ov_pay_type.setRightText(getString(R.string.trade_mortgage));
        ov_loan_type.setRightText(getString(R.string.trade_combo_loan));
        ov_accumulation_loan_type.setRightText(getString(R.string.trade_province_accumulation));
        // Default pay type is mortgage ("1"); it is written to the activity's shared map at once,
        // so a trade saved without touching this screen still carries a pay type.
        mActivity.mAddTradeParams.put("payType", "1");
        // Loan type "0" is the combined loan and accumulation fund type "1" is the provincial
        // fund, matching the ids in getLoanTypeList and getAccumulationLoanTypeList and the texts
        // set just above.
        mMortgageParams.put("loanType", "0");
        mMortgageParams.put("accumulationFundType", "1");

        // The bank request runs asynchronously, so mBankList stays empty until it answers;
        // fillData runs right away because it does not depend on the bank list.
        getBankList();
        fillData();
    }

    @Override
    protected void setListener() {
        // Switching the toggle rewrites payType in the shared map. Turning it off stores "0", so
        // setParams attaches neither parameter map. Turning it back on restores "1" or "3" by
        // matching the pay-type text currently shown, which keeps the earlier choice.
        radio_open.setOnItemClickListener(new ToggleRadioView.OnItemClick() {
            @Override
            public void onLeftClick() {
                ll_pay_info.setVisibility(View.GONE);
                mActivity.mAddTradeParams.put("payType", "0");
            }

            @Override
            public void onRightClick() {
                ll_pay_info.setVisibility(View.VISIBLE);
                // The id is recovered from the displayed label, so the label must equal
                // trade_mortgage or trade_full_pay exactly; any other text leaves payType at "0".
                if (getString(R.string.trade_mortgage).equals(ov_pay_type.getRightText())) {
                    mActivity.mAddTradeParams.put("payType", "1");
                } else if (getString(R.string.trade_full_pay).equals(ov_pay_type.getRightText())) {
                    mActivity.mAddTradeParams.put("payType", "3");
                }
            }
        });

        setOnclickLis(ov_pay_type, this);
        setOnclickLis(ov_full_pay_date, this);
        setOnclickLis(ov_first_pay_date, this);
        setOnclickLis(ov_loan_type, this);
        setOnclickLis(ov_business_loan_bank, this);
        setOnclickLis(ov_accumulation_loan_type, this);
    }

    @Override
    protected void widgetClick(View v) {
        // Each picker opens preselected on the id currently stored; a completed pick updates the
        // label, the stored id and, for pay type and loan type, the layout and required flags.
        if (v == ov_pay_type) {
            //付款方式
            PickUtils.showCommonPicker(mActivity, (String) mActivity.mAddTradeParams.get("payType"), getPayTypeList(),
                    new CommonPickPopWinLoop.OnPickCompletedListener() {
                        @Override
                        public void onPickCompleted(String id, String name) {
                            ov_pay_type.setRightText(name);
                            mActivity.mAddTradeParams.put("payType", id);
                            changePayTypeLayout(id);
                        }
                    });
        } else if (v == ov_full_pay_date) {
            //全款日期
            PickUtils.showYearMonthDayPicker(mActivity, ov_full_pay_date.getRightTv());
        } else if (v == ov_first_pay_date) {
            //首付日期
            PickUtils.showYearMonthDayPicker(mActivity, ov_first_pay_date.getRightTv());
        } else if (v == ov_loan_type) {
            //贷款方式
            PickUtils.showCommonPicker(mActivity, mMortgageParams.get("loanType"), getLoanTypeList(),
                    new CommonPickPopWinLoop.OnPickCompletedListener() {
                        @Override
                        public void onPickCompleted(String id, String name) {
                            ov_loan_type.setRightText(name);
                            mMortgageParams.put("loanType", id);
                            // Loan type ids are "0", "1" or "2" from getLoanTypeList, so parseInt
                            // always gets a digit here.
                            changeLoanTypeLayout(Integer.parseInt(id));
                        }
                    });
        } else if (v == ov_business_loan_bank) {
            //银行
            if (mBankList == null || mBankList.size() == 0) {
                AbToast.show(R.string.trade_bank_none);
            } else {
                // The chosen bank is kept only as the label text; setParams later reads that text
                // as businessLoanBank, so no bank id is stored.
                PickUtils.showCommonPicker(mActivity, mBankList, new CommonPickPopWinLoop.OnPickCompletedListener() {
                            @Override
                            public void onPickCompleted(String id, String name) {
                                ov_business_loan_bank.setRightText(name);
                            }
                        }, ov_business_loan_bank.getRightText());
            }
        } else if (v == ov_accumulation_loan_type) {
            //公积金类型
            PickUtils.showCommonPicker(mActivity, mMortgageParams.get("accumulationFundType"),
                    getAccumulationLoanTypeList(), new CommonPickPopWinLoop.OnPickCompletedListener() {
                        @Override
                        public void onPickCompleted(String id, String name) {
                            ov_accumulation_loan_type.setRightText(name);
                            mMortgageParams.put("accumulationFundType", id);
                        }
                    });
        }
    }

    /**
     * Restores the form only when a trade detail is present. Converting a purchase into a signed
     * deal copies just the bank name. Changing an existing deal restores the pay type and, for pay
     * type 1, every mortgage field; for pay type 3 it restores the full-payment amount and date.
     * Any other pay type falls back to mortgage.
     */
    public void fillData() {
        if (mActivity.mTradeDetail != null) {
            if ((mActivity.mFromTradeType == TradeType.Purchase) && (mActivity.mActionType == ActionType.Transmit)) {
                //从认购转签约
                PreDealInfo preDealInfo = mActivity.mTradeDetail.getPreDealInfo();
                if (preDealInfo != null) {
                    ov_business_loan_bank.setRightText(StringUtils.getString(preDealInfo.getBankName()));
                }
            } else if ((mActivity.mCurrentTradeType == TradeType
                    .Deal) && (mActivity.mActionType == ActionType.Change)) {
                // A change of an existing deal restores the saved pay type together with its
                // amounts.
                DealInfo dealInfo = mActivity.mTradeDetail.getDealInfo();
                if (dealInfo != null) {
                    // changePayTypeLayout("1") runs before the loan fields are filled, so all
                    // mortgage fields are first marked required; changeLoanTypeLayout at the end
                    // then clears the flags of the loan block that the saved loan type hides.
                    if (dealInfo.getPayType() == 1) {
                        //付款方式->按揭
                        ov_pay_type.setRightText(getString(R.string.trade_mortgage));
                        mActivity.mAddTradeParams.put("payType", "1");
                        changePayTypeLayout("1");
                        LoanInfo loanInfo = dealInfo.getOutputGetBuyPayMortgage();
                        if (loanInfo != null) {
                            // Stored amounts are divided by 10000 for display; for example a
                            // downPayment of 1500000 shows as 150.000000 with six decimals, and
                            // setParams multiplies by 10000 again on save.
                            ov_first_pay_money.setRightText(AbNumberUtils
                                    .formatDecimal(DoubleUtils.divide(loanInfo.getDownPayment(), 10000), 6)); //首付金额
                            ov_first_pay_date.setRightText(StringUtils.getString(loanInfo.getDownPayDate())); //首付日期
                            ov_loan_money.setRightText(AbNumberUtils
                                    .formatDecimal(DoubleUtils.divide(loanInfo.getLoanMoney(), 10000), 6)); //贷款金额
                            ov_loan_time.setRightText(StringUtils.getString(loanInfo.getLoanYearNum() + "")); //贷款年限
                            ov_loan_type.setRightText(StringUtils
                                    .getString(getLoanTypeNameById(loanInfo.getLoanType()))); //贷款方式
                            // The loan type id is also copied into mMortgageParams so that the
                            // picker opens on it and setParams sends it back unchanged.
                            mMortgageParams.put("loanType", loanInfo.getLoanType() + "");
                            ov_business_loan_bank.setRightText(
                                    StringUtils.getString(loanInfo.getBusinessLoanBank())); //商业银行名称
                            ov_business_loan_money.setRightText(AbNumberUtils
                                    .formatDecimal(DoubleUtils.divide(loanInfo.getBusinessLoanMoney(), 10000), 6)); //商业金额
                            ov_accumulation_loan_type.setRightText(StringUtils
                                    .getString(getAccumulationTypeNameById(loanInfo.getAccumulationFundType()))); //公积金类型
                            mMortgageParams.put("accumulationFundType", loanInfo.getAccumulationFundType() + "");
                            ov_accumulation_loan_money.setRightText(AbNumberUtils
                                    .formatDecimal(DoubleUtils.divide(loanInfo.getAccumulationFundMoney(), 10000),
                                            6)); //公积金金额
                            // Called after the fields are set so the visibility and required flags
                            // follow the restored loan type; a loan type other than 0, 1 or 2
                            // leaves the layout as changePayTypeLayout set it.
                            changeLoanTypeLayout(loanInfo.getLoanType());
                        }
                    } else if (dealInfo.getPayType() == 3) {
                        //付款方式->全款
                        ov_pay_type.setRightText(getString(R.string.trade_full_pay));
                        mActivity.mAddTradeParams.put("payType", "3");
                        changePayTypeLayout("3");
                        PayAllInfo payAllInfo = dealInfo.getOutputGetBuyPayOnce();
                        if (payAllInfo != null) {
                            ov_full_pay_money.setRightText(AbNumberUtils
                                    .formatDecimal(DoubleUtils.divide(payAllInfo.getPayment(), 10000), 6)); //全款金额
                            ov_full_pay_date.setRightText(StringUtils.getString(payAllInfo.getPayDate())); //全款日期
                        }
                    } else {
                        // Unknown pay types (neither 1 nor 3) are shown and stored as mortgage,
                        // with an empty mortgage block.
                        ov_pay_type.setRightText(getString(R.string.trade_mortgage));
                        mActivity.mAddTradeParams.put("payType", "1");
                        changePayTypeLayout("1");
                    }
                }
            }
        }
    }

    @Override
    public boolean checkAllRequiredFill() {
        boolean bRet = true;
        // Validation runs only when the payment section is switched on; with the toggle off the
        // method returns true. Fields are tested in this fixed order whatever the pay type, and
        // only the first one that fails is focused and scrolled to.
        if (radio_open.getCurrentSelect() != 0) {
            if (!checkOneFormRequiredFill(ov_full_pay_money)) {
                //全款金额
                ov_full_pay_money.getRightTv().requestFocus();
                // scrollBy takes a delta, so subtracting the current scrollY makes the final
                // scroll position equal the field's top inside the scroll content; for example a
                // top of 800 at scrollY 300 scrolls by 500.
                sv_data.scrollBy(0, ViewUtils.getViewTopInViewGroup((ViewGroup) sv_data.getChildAt(0), ov_full_pay_money)
                        - sv_data.getScrollY());
                bRet = false;
            } else if (!checkOneFormRequiredFill(ov_first_pay_money)) {
                //付款方式->首付金额
                ov_first_pay_money.getRightTv().requestFocus();
                sv_data.scrollBy(0,
                        ViewUtils.getViewTopInViewGroup((ViewGroup) sv_data.getChildAt(0), ov_first_pay_money)
                                - sv_data.getScrollY());
                bRet = false;
            } else if (!checkOneFormRequiredFill(ov_loan_money)) {
                //贷款金额
                ov_loan_money.getRightTv().requestFocus();
                sv_data.scrollBy(0, ViewUtils.getViewTopInViewGroup((ViewGroup) sv_data.getChildAt(0), ov_loan_money)
                        - sv_data.getScrollY());
                bRet = false;
            } else if (!checkOneFormRequiredFill(ov_loan_time)) {
                //贷款年限
                ov_loan_time.getRightTv().requestFocus();
                sv_data.scrollBy(0, ViewUtils.getViewTopInViewGroup((ViewGroup) sv_data.getChildAt(0), ov_loan_time)
                        - sv_data.getScrollY());
                bRet = false;
            } else if (!checkOneFormRequiredFill(ov_business_loan_bank)) {
                //商业贷款银行
                ov_business_loan_bank.getRightTv().requestFocus();
                sv_data.scrollBy(0,
                        ViewUtils.getViewTopInViewGroup((ViewGroup) sv_data.getChildAt(0), ov_business_loan_bank)
                                - sv_data.getScrollY());
                bRet = false;
            } else if (!checkOneFormRequiredFill(ov_business_loan_money)) {
                //商业贷款金额
                ov_business_loan_money.getRightTv().requestFocus();
                sv_data.scrollBy(0,
                        ViewUtils.getViewTopInViewGroup((ViewGroup) sv_data.getChildAt(0), ov_business_loan_money)
                                - sv_data.getScrollY());
                bRet = false;
            } else if (!checkOneFormRequiredFill(ov_accumulation_loan_money)) {
                //公积金贷款金额
                ov_accumulation_loan_money.getRightTv().requestFocus();
                sv_data.scrollBy(0,
                        ViewUtils.getViewTopInViewGroup((ViewGroup) sv_data.getChildAt(0), ov_accumulation_loan_money)
                                - sv_data.getScrollY());
                bRet = false;
            }
        }
        return bRet;
    }

    @Override
    public void setParams() {
        //全款金额
        if (!StringUtils.isNull(ov_full_pay_money.getRightText())) {
            mFullPayParams.put("payment", (DoubleUtils.multiply(Double.parseDouble(ov_full_pay_money.getRightText()),
                    10000)) + "");
        }
        // Dates are stored even when empty, because they are not guarded by the isNull check.
        mFullPayParams.put("payDate", ov_full_pay_date.getRightText());
        //首付金额
        if (!StringUtils.isNull(ov_first_pay_money.getRightText())) {
            mMortgageParams.put("downPayment", (DoubleUtils.multiply(Double.parseDouble(ov_first_pay_money.getRightText()),
                    10000)) + "");
        }
        mMortgageParams.put("downPayDate", ov_first_pay_date.getRightText());
        //贷款金额
        if (!StringUtils.isNull(ov_loan_money.getRightText())) {
            mMortgageParams.put("loanMoney", (DoubleUtils.multiply(Double.parseDouble(ov_loan_money.getRightText()),
                    10000)) + "");
        }
        //贷款年限
        if (!StringUtils.isNull(ov_loan_time.getRightText())) {
            mMortgageParams.put("loanYearNum", ov_loan_time.getRightText());
        }
        //商业银行名称
        if (!StringUtils.isNull(ov_business_loan_bank.getRightText())) {
            mMortgageParams.put("businessLoanBank", ov_business_loan_bank.getRightText());
        }
        //商业金额
        if (!StringUtils.isNull(ov_business_loan_money.getRightText())) {
            mMortgageParams.put("businessLoanMoney",
                    (DoubleUtils.multiply(Double.parseDouble(ov_business_loan_money.getRightText()), 10000)) + "");
        }
        //公积金金额
        if (!StringUtils.isNull(ov_accumulation_loan_money.getRightText())) {
            mMortgageParams.put("accumulationFundMoney",
                    (DoubleUtils.multiply(Double.parseDouble(ov_accumulation_loan_money.getRightText()), 10000)) + "");
        }
        // Only the map matching the current pay type is attached; payType "0" attaches neither.
        // The maps are filled above in every case, so switching pay type does not clear the other
        // map's values.
        if ("3".equals(mActivity.mAddTradeParams.get("payType"))) {
            mActivity.mAddTradeParams.put("inputBuyPayOnce", mFullPayParams);
        } else if ("1".equals(mActivity.mAddTradeParams.get("payType"))) {
            mActivity.mAddTradeParams.put("inputBuyPayMortgage", mMortgageParams);
        }
    }

    /**
     * 改变付款方式布局
     */
    private void changePayTypeLayout(String payType) {
        // The block that is hidden has its fields marked not required, and the block that is shown
        // has them marked required. Pay type "1" marks every loan field required, whatever the
        // loan type, so callers that know the loan type call changeLoanTypeLayout afterwards to
        // narrow it.
        if ("1".equals(payType)) {
            //按揭
            ll_mortgage.setVisibility(View.VISIBLE);
            ll_full_pay.setVisibility(View.GONE);

            ov_full_pay_money.setRightTextRequired(false);
            ov_first_pay_money.setRightTextRequired(true);
            ov_loan_money.setRightTextRequired(true);
            ov_loan_time.setRightTextRequired(true);
            ov_business_loan_bank.setRightTextRequired(true);
            ov_business_loan_money.setRightTextRequired(true);
            ov_accumulation_loan_money.setRightTextRequired(true);
        } else if ("3".equals(payType)) {
            //全款
            ll_full_pay.setVisibility(View.VISIBLE);
            ll_mortgage.setVisibility(View.GONE);

            ov_full_pay_money.setRightTextRequired(true);
            ov_first_pay_money.setRightTextRequired(false);
            ov_loan_money.setRightTextRequired(false);
            ov_loan_time.setRightTextRequired(false);
            ov_business_loan_bank.setRightTextRequired(false);
            ov_business_loan_money.setRightTextRequired(false);
            ov_accumulation_loan_money.setRightTextRequired(false);
        }
    }

    /**
     * 改变贷款方式布局
     */
    private void changeLoanTypeLayout(int loanType) {
        // Only the loan blocks shown for the type stay required: 0 keeps both the business and
        // accumulation fields, 1 only the business bank and amount, 2 only the accumulation
        // amount. Any other value changes nothing.
        if (loanType == 0) {
            //组合按揭
            ll_business_loan.setVisibility(View.VISIBLE);
            ll_accumulation_loan.setVisibility(View.VISIBLE);

            ov_business_loan_bank.setRightTextRequired(true);
            ov_business_loan_money.setRightTextRequired(true);
            ov_accumulation_loan_money.setRightTextRequired(true);
        } else if (loanType == 1) {
            //商业贷款
            ll_business_loan.setVisibility(View.VISIBLE);
            ll_accumulation_loan.setVisibility(View.GONE);

            ov_business_loan_bank.setRightTextRequired(true);
            ov_business_loan_money.setRightTextRequired(true);
            ov_accumulation_loan_money.setRightTextRequired(false);
        } else if (loanType == 2) {
            //公积金贷款
            ll_business_loan.setVisibility(View.GONE);
            ll_accumulation_loan.setVisibility(View.VISIBLE);

            ov_business_loan_bank.setRightTextRequired(false);
            ov_business_loan_money.setRightTextRequired(false);
            ov_accumulation_loan_money.setRightTextRequired(true);
        }
    }

    /**
     * 获取银行列表
     */
    private void getBankList() {
        HashMap<String, String> params = new HashMap<>();
        // Banks are requested for the building currently selected in the user center, sent as its
        // kid in the buildingId parameter.
        params.put("buildingId", AbUserCenter.getCurrentSelectBuilding().getKid() + "");
        Observable<HttpResult<ResponseList<BankBean>>> observable = TradeApi.getInstance().getBankList(params);
        // The subscription is bound to the fragment lifecycle through bindToLifecycle, and only
        // onNext is overridden here.
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<ResponseList<BankBean>>() {

            @Override
            public void onNext(HttpResult<ResponseList<BankBean>> httpResult) {
                ResponseList<BankBean> data = httpResult.getData();
                // A response without data keeps the previous list; the items themselves may still
                // be null, which widgetClick checks before opening the bank picker.
                if (data != null) {
                    mBankList = data.getItems();
                }
            }
        });
    }

    //付款方式：1：按揭 3：全款
    public ArrayList<ItemSelectBean> getPayTypeList() {
        ArrayList<ItemSelectBean> dataList = new ArrayList<>();
        dataList.add(new ItemSelectBean("1", getString(R.string.trade_mortgage)));
        dataList.add(new ItemSelectBean("3", getString(R.string.trade_full_pay)));
        return dataList;
    }

    //贷款方式：0：组合贷款(商业贷款+公积金贷款) 1:商业贷款 2:公积金贷款
    public ArrayList<ItemSelectBean> getLoanTypeList() {
        ArrayList<ItemSelectBean> dataList = new ArrayList<>();
        dataList.add(new ItemSelectBean("0", getString(R.string.trade_combo_loan)));
        dataList.add(new ItemSelectBean("1", getString(R.string.trade_business_loan)));
        dataList.add(new ItemSelectBean("2", getString(R.string.trade_accumulation_loan)));
        return dataList;
    }

    /**
     * Maps a numeric loan type back to its label by parsing each list id. An id that matches no
     * entry, such as 5, falls back to the combined-loan label.
     */
    private String getLoanTypeNameById(int id) {
        String name = getString(R.string.trade_combo_loan);
        ArrayList<ItemSelectBean> dataList = getLoanTypeList();
        for (ItemSelectBean bean : dataList) {
            if (Integer.parseInt(bean.id) == id) {
                name = bean.name;
                break;
            }
        }
        return name;
    }

    //公积金类型：1:省公积金 2:市公积金
    public ArrayList<ItemSelectBean> getAccumulationLoanTypeList() {
        ArrayList<ItemSelectBean> dataList = new ArrayList<>();
        dataList.add(new ItemSelectBean("1", getString(R.string.trade_province_accumulation)));
        dataList.add(new ItemSelectBean("2", getString(R.string.trade_city_accumulation)));
        return dataList;
    }

    private String getAccumulationTypeNameById(int id) {
        // Same lookup for the accumulation fund type; an unmatched id, such as 0, falls back to
        // the provincial label, which is also the initData default.
        String name = getString(R.string.trade_province_accumulation);
        ArrayList<ItemSelectBean> dataList = getAccumulationLoanTypeList();
        for (ItemSelectBean bean : dataList) {
            if (Integer.parseInt(bean.id) == id) {
                name = bean.name;
                break;
            }
        }
        return name;
    }
}
