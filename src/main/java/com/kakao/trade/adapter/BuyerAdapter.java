/*
 * Shows one buyer per row as five label/value OptionsView rows, each getting a BuyerInfo field as
 * its right-hand text. The fields are name, gender text, relationship, first phone number and ID
 * number. Only getPhone1 is shown, so any other phone numbers the bean holds do not appear.
 */
package com.kakao.trade.adapter;

import android.content.Context;

import com.kakao.topsales.trade.R;
import com.kakao.trade.bean.BuyerInfo;
import com.dorvono.rxlibui.component.optionview.OptionsView;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * 买方
 *
 */
public class BuyerAdapter extends CommonRecyclerviewAdapter<BuyerInfo> {

    public BuyerAdapter(Context context) {
        super(context, R.layout.trade_buyer_info);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, BuyerInfo buyerInfo, int position) {
        OptionsView ov_buyer_name = (OptionsView) holder.getView(R.id.ov_buyer_name);
        OptionsView ov_buyer_sex = (OptionsView) holder.getView(R.id.ov_buyer_sex);
        OptionsView ov_buyer_relation = (OptionsView) holder.getView(R.id.ov_buyer_relation);
        OptionsView ov_buyer_phone = (OptionsView) holder.getView(R.id.ov_buyer_phone);
        OptionsView ov_buyer_idnumber = (OptionsView) holder.getView(R.id.ov_buyer_idnumber);
        // Values are passed through unchanged, with no nullOrString wrapping as other adapters
        // here use.
        ov_buyer_name.setRightText(buyerInfo.getBuyersName());
        ov_buyer_sex.setRightText(buyerInfo.getGenderStr());
        ov_buyer_relation.setRightText(buyerInfo.getRelationship());
        ov_buyer_phone.setRightText(buyerInfo.getPhone1());
        ov_buyer_idnumber.setRightText(buyerInfo.getIdNumber());
    }
}
