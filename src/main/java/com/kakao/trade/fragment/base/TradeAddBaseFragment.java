/*
 * Base for trade-entry form fragments: it keeps the hosting TradeAddBaseActivity and a Customer.
 * Subclasses validate through checkAllRequiredFill and fill request data in setParams, and can use
 * checkOneFormRequiredFill for each field.
 */
package com.kakao.trade.fragment.base;

import android.os.Bundle;

import com.kakao.trade.activity.base.TradeAddBaseActivity;
import com.kakao.trade.bean.Customer;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.optionview.OptionsView;
import com.dorvono.rxlibui.control.mvpbase.fragment.DialogBaseFragment;
import com.dorvono.rxlibui.utils.StringUtils;

public abstract class TradeAddBaseFragment extends DialogBaseFragment {

    protected TradeAddBaseActivity mActivity;
    //客户
    protected Customer mCustomer = new Customer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        mActivity = (TradeAddBaseActivity) getActivity();
    }

    public abstract boolean checkAllRequiredFill();

    public abstract void setParams();

    /**
     * Fields not marked required always pass. A required field with empty text returns false and
     * shows that field's own hint as a toast.
     */
    protected boolean checkOneFormRequiredFill(OptionsView optionsView) {
        boolean isEnough = true;
        if (optionsView.getRightTextRequired()) {
            if (StringUtils.isNull(optionsView.getRightText())) {
                isEnough = false;
                AbToast.show(optionsView.getRightTextRequiredHint());
            }
        }
        return isEnough;
    }
}
