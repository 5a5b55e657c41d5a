/*
 * Lists customers to choose from and colours the current search key where it appears. The name is
 * always run through the highlighter. For the phone line, the first of the three phone fields that
 * contains the key is shown, and the primary phone is used when none does or when there is no key.
 * setHighLightText is shared by both lines and reads mSearchKey, so the key set through
 * setSearchKey decides every row's colouring on the next bind.
 */
package com.kakao.trade.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.kakao.topsales.trade.R;
import com.kakao.trade.bean.SelectCustomerInfo;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.utils.StringUtils;

/**
 * 客户选择adapter
 *
 */
public class CustomerSelectAdapter extends CommonRecyclerviewAdapter<SelectCustomerInfo> {

    /**
     * Null or empty turns highlighting off. Setting it does not redraw rows, so callers refresh
     * the adapter afterwards.
     */
    private String mSearchKey;

    public CustomerSelectAdapter(Context context) {
        super(context, R.layout.trade_item_customer_list);
    }

    public void setSearchKey(String searchKey) {
        mSearchKey = searchKey;
    }

    @Override
    protected void convert(ViewRecycleHolder holder, SelectCustomerInfo customer, int position) {
        TextView tv_customer_name = (TextView) holder.getView(R.id.tv_customer_name);
        TextView tv_sex = (TextView) holder.getView(R.id.tv_sex);
        TextView tv_phone = (TextView) holder.getView(R.id.tv_phone);
        setHighLightText(tv_customer_name, customer.getF_Title());
        tv_sex.setText(customer.getF_Sex());

        // Example: with key "138", phone1 "13900001111" and phone2 "13812345678", phone2 is shown
        // with its first three digits coloured.
        if (!StringUtils.isNull(mSearchKey)) {
            if (!StringUtils.isNull(customer.getF_Phone()) && customer.getF_Phone().contains(mSearchKey)) {
                setHighLightText(tv_phone, customer.getF_Phone());
            } else if (!StringUtils.isNull(customer.getF_Phone2()) && customer.getF_Phone2().contains(mSearchKey)) {
                setHighLightText(tv_phone, customer.getF_Phone2());
            } else if (!StringUtils.isNull(customer.getF_Phone3()) && customer.getF_Phone3().contains(mSearchKey)) {
                setHighLightText(tv_phone, customer.getF_Phone3());
            } else {
                // No phone contains the key, so the primary phone is shown without colour, because
                // indexOf finds nothing.
                setHighLightText(tv_phone, customer.getF_Phone());
            }
        } else {
            setHighLightText(tv_phone, customer.getF_Phone());
        }
    }

    /**
     * Writes content into tv and colours the first occurrence of mSearchKey in red. Null or empty
     * content clears the view.
     */
    private void setHighLightText(TextView tv, String content) {
        if (!StringUtils.isNull(content)) {
            /** 搜索关键字为空的情况下，直接赋值并返回 */
            if (StringUtils.isNull(mSearchKey)) {
                tv.setText(content);
                return;
            }

            // Only the first occurrence is coloured. For example, key "12" in "1212" colours
            // indexes 0 to 2 only.
            int startIndex = content.indexOf(mSearchKey);

            if (startIndex >= 0) {
                SpannableStringBuilder stylesContent = new SpannableStringBuilder(content);
                // The span runs from startIndex to startIndex plus the key's length.
                stylesContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.trade_cl_ea4545)), startIndex, startIndex + mSearchKey.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tv.setText(stylesContent);
            } else {
                tv.setText(content);
            }
        } else {
            // Clearing here keeps a recycled row from showing the previous customer's text.
            tv.setText("");
        }
    }
}
