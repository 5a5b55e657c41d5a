/*
 * Binds customers awaiting follow-up to rows that show the name, the next-follow remark, the first
 * phone and the last follow remark. The customer's type name decides between the phone and visit
 * follow-up fields: they use the phone fields when it matches the phone type string. The call and
 * message icons do not act directly. Each posts a BaseResponse carrying the customer and an action
 * code on the default EventBus, and the handling is left to subscribers of those codes.
 */
package com.kakao.customer.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.kakao.customer.model.Customer;
import com.kakao.customer.utils.PhoneUtils;
import com.kakao.topsales.customer.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import org.greenrobot.eventbus.EventBus;

public class FollowCustomerAdapter extends CommonRecyclerviewAdapter<Customer> {

    /**
     * Default text colours of tv_follow_time, taken once from the first bound row before any
     * custom colour is applied. They restore rows whose recycled view still carries an earlier
     * customer's colour.
     */
    private ColorStateList mFollowTimeColors;

    public FollowCustomerAdapter(Context context) {
        super(context, R.layout.customer_item_to_follow);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, final Customer customer, int position) {
        holder.setText(R.id.tv_name, customer.getF_Title());
        TextView tvFollowTime = (TextView) holder.itemView.findViewById(R.id.tv_follow_time);
        if (mFollowTimeColors == null) {
            mFollowTimeColors = tvFollowTime.getTextColors();
        }

        //待拜访的和待回访的显示文字不一样，分别调用接口的成员
        if (mContext.getResources().getString(R.string.customer_type_phone).equals(customer.getTypeName())) {
            // Phone follow-ups use the phone remark and colour; any other type name, including
            // null, falls through to the visit fields.
            if (customer.getF_PhoneFollowNextDayRemark() != null) {
                holder.setText(R.id.tv_follow_time, customer.getF_PhoneFollowNextDayRemark());
            } else {
                holder.setText(R.id.tv_follow_time, "");
            }
            if (!TextUtils.isEmpty(customer.getF_PhoneFollowNextDayColor())) {
                // The colour is stored without '#', so FF0000 becomes #FF0000. Color.parseColor
                // throws IllegalArgumentException for text it cannot parse.
                holder.setTextColor(R.id.tv_follow_time, Color.parseColor("#" + customer.getF_PhoneFollowNextDayColor()));
            } else {
                tvFollowTime.setTextColor(mFollowTimeColors);
            }
        } else {
            if (customer.getF_ComeFollowNextDayRemark() != null) {
                holder.setText(R.id.tv_follow_time, customer.getF_ComeFollowNextDayRemark());
            } else {
                holder.setText(R.id.tv_follow_time, "");
            }
            if (!TextUtils.isEmpty(customer.getF_ComeFollowNextDayColor())) {
                holder.setTextColor(R.id.tv_follow_time, Color.parseColor("#" + customer.getF_ComeFollowNextDayColor()));
            } else {
                tvFollowTime.setTextColor(mFollowTimeColors);
            }
        }

        holder.setText(R.id.tv_phone, PhoneUtils.getFirstPhone(customer));
        // Listeners are set on every bind so they capture the current customer rather than one
        // from a recycled row.
        holder.setOnClickListener(R.id.img_call_phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseResponse<Customer> eventCenter = new BaseResponse<>();
                eventCenter.setCode(ITranCode.Customer.CUSTOMER_TEL);
                eventCenter.setData(customer);
                EventBus.getDefault().post(eventCenter);
            }
        });
        // Same pattern as the call icon, with the send-message code.
        holder.setOnClickListener(R.id.img_msg_phone, new View.OnClickListener() {//发消息
            @Override
            public void onClick(View v) {
                BaseResponse<Customer> eventCenter = new BaseResponse<>();
                eventCenter.setCode(ITranCode.Customer.CUSTOMER_SENT_MESSAGE);
                eventCenter.setData(customer);
                EventBus.getDefault().post(eventCenter);
            }
        });

        // Empty remarks hide the view, and non-empty ones show it again, so a recycled row never
        // keeps a stale remark.
        if (TextUtils.isEmpty(customer.getF_FollowLastRemark())) {
            holder.setVisible(R.id.tv_remark, false);
        } else {
            holder.setVisible(R.id.tv_remark, true);
            holder.setText(R.id.tv_remark, customer.getF_FollowLastRemark());
        }
    }


}
