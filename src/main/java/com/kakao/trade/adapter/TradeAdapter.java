/*
 * Binds trade records into list rows for the trade type fixed at construction. Each row gets the
 * customer name with the search key colored, the audit status text and color, a colored status
 * label, gender text, and a type-specific info line and date line. Tickets show the phone and
 * voucher date, purchases show the room name and pre-deal date, and deals show the room name and
 * deal date. The search key is read on every bind, so setSearchKey affects rows bound after the
 * call.
 */
package com.kakao.trade.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.kakao.topsales.trade.R;
import com.kakao.trade.bean.TradeItemBean;
import com.kakao.trade.enums.TradeType;
import com.kakao.trade.utils.TradeUtils;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.utils.StringUtils;

public class TradeAdapter extends CommonRecyclerviewAdapter<TradeItemBean> {
    /**
     * Selects which info and date layout convert uses; there is no setter, so it is fixed for the
     * adapter's lifetime.
     */
    private TradeType mTradeType;
    /**
     * A null or empty key disables highlighting; setHighLightText checks it with
     * StringUtils.isNull before searching.
     */
    private String mSearchKey;

    public TradeAdapter(Context context, TradeType type) {
        super(context, R.layout.trade_item_list);
        mTradeType = type;
    }

    public void setSearchKey(String key) {
        this.mSearchKey = key;
    }

    @Override
    protected void convert(ViewRecycleHolder holder, TradeItemBean item, int position) {
        TextView tv_customer_name = (TextView) holder.getView(R.id.tv_customer_name);
        TextView tv_sex = (TextView) holder.getView(R.id.tv_sex);
        TextView tv_type = (TextView) holder.getView(R.id.tv_type);
        TextView tv_audit_status = (TextView) holder.getView(R.id.tv_audit_status);
        TextView tv_info = (TextView) holder.getView(R.id.tv_info);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);

        setHighLightText(tv_customer_name, item.getCustomerName()); // 设置关键字
        setAuditText(tv_audit_status, item.getAuditStatus()); // 设置审核状态
        setLabelState(tv_type, item.getType()); // 设置label

        // Only ticket rows pass the info line through highlighting; purchase and deal rows show
        // the room name as plain text.
        if (mTradeType == TradeType.Ticket) { // 填写内容
            setHighLightText(tv_info, item.getPhone());
            tv_time.setText(mContext.getString(R.string.trade_ticket_date) + " " + TradeUtils.getTradeTime(item.getVoucherDate()));
        } else if (mTradeType == TradeType.Purchase) {
            tv_info.setText(item.getRoomFullName());
            tv_time.setText(mContext.getString(R.string.trade_purchase_date) + " " + TradeUtils.getTradeTime(item.getPreDealDate()));
        } else if (mTradeType == TradeType.Deal) {
            tv_info.setText(item.getRoomFullName());
            tv_time.setText(mContext.getString(R.string.trade_sign_date) + " " + TradeUtils.getTradeTime(item.getDealDate()));
        }
        // getSex switches on the gender string, so a null gender throws, and unknown codes leave
        // the field blank.
        tv_sex.setText(getSex(item.getGender()));
    }

    // 设置审核状态
    private void setAuditText(TextView tv_audit_status, String audit) {
        // 0-待审核，1-审核不通过，2-审核通过
        if (StringUtils.isNull(audit)) {
            tv_audit_status.setVisibility(View.GONE);
        } else {
            tv_audit_status.setVisibility(View.VISIBLE);
            // Values other than 0, 1 and 2 leave the view visible without changing its text or
            // color.
            switch (audit) {
                case "0":
                    tv_audit_status.setText(R.string.trade_audit_wait);
                    tv_audit_status.setTextColor(mContext.getResources().getColor(R.color.trade_cl_cc000000));
                    break;
                case "1":
                    tv_audit_status.setText(R.string.trade_audit_failed);
                    tv_audit_status.setTextColor(mContext.getResources().getColor(R.color.trade_cl_ea4545));
                    break;
                case "2":
                    tv_audit_status.setText(R.string.trade_audit_ok);
                    tv_audit_status.setTextColor(mContext.getResources().getColor(R.color.trade_cl_559d00));
                    break;
            }
        }
    }

    // 设置高亮
    private void setHighLightText(TextView tv, String content) {
        // Null or empty content clears the view, so a recycled row does not keep the previous
        // record's text.
        if (StringUtils.isNull(content)) {
            tv.setText("");
            return;
        }
        if (StringUtils.isNull(mSearchKey)) {
            tv.setText(content);
        } else {
            // Only the first match is colored. With content "Room 1502" and key "15", start is 5
            // and the red span covers characters 5 to 7; a key that is not found leaves plain
            // text.
            int start = content.indexOf(mSearchKey);
            if (start >= 0) {
                SpannableStringBuilder style = new SpannableStringBuilder(content);
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.trade_cl_ea4545)),
                        start, mSearchKey.length() + start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tv.setText(style);
            } else {
                tv.setText(content);
            }
        }
    }

    // 设置label
    private void setLabelState(TextView tv_type, String id) {
        // state holds a string resource id, and 0 means no label. The base codes 1, 2 and 3 and
        // any unlisted code keep it at 0 and hide the view.
        int state = 0;
        int textColor = R.color.trade_cl_ea4545;
        int strokeColor = R.color.trade_cl_f07676;
        int bgColor = R.color.trade_cl_fef2f2;
        // A switch on a String throws NullPointerException when id is null, so getType must return
        // a value.
        switch (id) {
            // 认筹
            case "1":
                state = 0;
                textColor = R.color.trade_cl_ea4545;
                strokeColor = R.color.trade_cl_f07676;
                bgColor = R.color.trade_cl_fef2f2;
                break;
            // Codes 11, 12 and 13 are cancellations and share the grey style; 21, 22 and 23 are
            // changes and keep their base type's colors.
            case "11":
                state = R.string.trade_ticket_canceled;
                textColor = R.color.trade_cl_868686;
                strokeColor = R.color.trade_cl_868686;
                bgColor = R.color.trade_cl_f6f6f6;
                break;
            case "21":
                state = R.string.trade_ticket_changed;
                textColor = R.color.trade_cl_ea4545;
                strokeColor = R.color.trade_cl_f07676;
                bgColor = R.color.trade_cl_fef2f2;
                break;
            // 认购
            case "2":
                state = 0;
                textColor = R.color.trade_cl_0095a0;
                strokeColor = R.color.trade_cl_0095a0;
                bgColor = R.color.trade_cl_190095a0;
                break;
            case "12":
                state = R.string.trade_purchase_canceled;
                textColor = R.color.trade_cl_868686;
                strokeColor = R.color.trade_cl_868686;
                bgColor = R.color.trade_cl_f6f6f6;
                break;
            case "22":
                state = R.string.trade_purchase_changed;
                textColor = R.color.trade_cl_0095a0;
                strokeColor = R.color.trade_cl_0095a0;
                bgColor = R.color.trade_cl_190095a0;
                break;
            // Codes 31, 41 and 42 mark a record converted from an earlier stage, and they use the
            // colors of the stage it became.
            case "31":
                state = R.string.trade_purchase_from_ticket;
                textColor = R.color.trade_cl_0095a0;
                strokeColor = R.color.trade_cl_0095a0;
                bgColor = R.color.trade_cl_190095a0;
                break;
            // 签约
            case "3":
                state = 0;
                textColor = R.color.trade_cl_559d00;
                strokeColor = R.color.trade_cl_72a538;
                bgColor = R.color.trade_cl_f2f8ec;
                break;
            case "13":
                state = R.string.trade_deal_canceled;
                textColor = R.color.trade_cl_868686;
                strokeColor = R.color.trade_cl_868686;
                bgColor = R.color.trade_cl_f6f6f6;
                break;
            case "23":
                state = R.string.trade_deal_changed;
                textColor = R.color.trade_cl_559d00;
                strokeColor = R.color.trade_cl_72a538;
                bgColor = R.color.trade_cl_f2f8ec;
                break;
            case "41":
                state = R.string.trade_deal_from_ticket;
                textColor = R.color.trade_cl_559d00;
                strokeColor = R.color.trade_cl_72a538;
                bgColor = R.color.trade_cl_f2f8ec;
                break;
            case "42":
                state = R.string.trade_deal_from_purchase;
                textColor = R.color.trade_cl_559d00;
                strokeColor = R.color.trade_cl_72a538;
                bgColor = R.color.trade_cl_f2f8ec;
                break;
        }
        // Example: id "12" sets state to trade_purchase_canceled, so the label shows that text in
        // grey on a light grey rounded rectangle. Id "2" leaves state at 0 and hides the label.
        if (state == 0) {
            tv_type.setVisibility(View.GONE);
        } else {
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setText(state);
            GradientDrawable bg = new AbDrawableUtil(mContext)
                    .setShape(GradientDrawable.RECTANGLE)
                    .setCornerRadii(2f)
                    .setStroke(1, strokeColor)
                    .setBackgroundColor(bgColor)
                    .build();
            tv_type.setTextColor(mContext.getResources().getColor(textColor));
            tv_type.setBackgroundDrawable(bg);
        }
    }

    // 1-男，2-女
    private String getSex(String id) {
        // Codes 1 and 2 map to the localized male and female strings. Any other code yields an
        // empty string, and a null id throws because a switch on a String dereferences it.
        String sex = "";
        switch (id) {
            case "1":
                sex = mContext.getString(R.string.trade_man);
                break;
            case "2":
                sex = mContext.getString(R.string.trade_women);
                break;
        }
        return sex;
    }
}
