/*
 * Binds customer rows for choosing SMS recipients, showing name, add time, a deal-status badge, a
 * phone number, level, a new-customer mark and a report-type badge. The checkbox mirrors each
 * Customer's select flag. Tapping a row flips that flag on the model and the icon together, so the
 * selection lives on the Customer objects the caller passed in. setType styles the deal-status
 * badge from its text.
 */
package com.kakao.topsales.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.customer.model.Customer;
import com.kakao.customer.utils.PhoneUtils;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.enums.RoleType;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.topstech.saas.R;

public class SmsCustomerSelectAdapter extends CommonRecyclerviewAdapter<Customer> {
    public SmsCustomerSelectAdapter(Context context) {
        super(context, R.layout.customer_item_customer_list);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, final Customer customer, int position) {
        final ImageView img_select = holder.getView(R.id.img_select);
        TextView tv_customer_name = holder.getView(R.id.tv_customer_name);
        TextView tv_tops_type = holder.getView(R.id.tv_tops_type);
        TextView tv_type = holder.getView(R.id.tv_type);
        TextView tv_tel = holder.getView(R.id.tv_tel);
        TextView tv_level = holder.getView(R.id.tv_level);
        TextView tv_time = holder.getView(R.id.tv_time);
        ImageView new_customer_image = holder.getView(R.id.new_customer_image);
        tv_customer_name.setText(customer.getF_Title());
        // A null add time becomes an empty string so a recycled row does not keep the previous
        // customer's time.
        if (customer.getF_AddTime() != null) {
            tv_time.setText(customer.getF_AddTime());
        } else {
            tv_time.setText("");
        }
        setType(tv_type, customer.getDealStatusTxt());
        // The first non-empty of F_Phone, F_Phone2 and F_Phone3 is shown. If all three are empty,
        // the number comes from PhoneUtils.getFirstPhone.
        if (!TextUtils.isEmpty(customer.getF_Phone())) {
            tv_tel.setText(customer.getF_Phone());
        } else if (!TextUtils.isEmpty(customer.getF_Phone2())) {
            tv_tel.setText(customer.getF_Phone2());
        } else if (!TextUtils.isEmpty(customer.getF_Phone3())) {
            tv_tel.setText(customer.getF_Phone3());
        } else {
            tv_tel.setText(PhoneUtils.getFirstPhone(customer));
        }
        // An empty level shows the customer_level_empty string; otherwise the level is formatted
        // into customer_level_type. Both branches use the same text color.
        if (TextUtils.isEmpty(customer.getF_Level())) {
            tv_level.setText(mContext.getResources().getString(R.string.customer_level_empty));
            tv_level.setTextColor(mContext.getResources().getColor(R.color.customer_black_alphaCC));
        } else {
            tv_level.setText(String.format(mContext.getResources().getString(R.string.customer_level_type), customer.getF_Level()));
            tv_level.setTextColor(mContext.getResources().getColor(R.color.customer_black_alphaCC));
        }
        // Only the first row shows the line view.
        if (position == 0) {
            holder.setVisible(R.id.line, true);
        } else {
            holder.setVisible(R.id.line, false);
        }
        // The new-customer mark appears only when the current role is Consultant and the customer
        // is flagged new. Every other combination hides it.
        if (AbUserCenter.getCurrentRole() == RoleType.Consultant) {
            if (customer.isF_IsNewCustom()) {
                new_customer_image.setVisibility(View.VISIBLE);
            } else {
                new_customer_image.setVisibility(View.GONE);
            }
        } else {
            new_customer_image.setVisibility(View.GONE);
        }
        // reportType 1 shows the badge with blue text, border and fill, given as color resource
        // ids. Other values hide the badge.
        if (customer.getReportType() == 1) {
            tv_tops_type.setVisibility(View.VISIBLE);
            GradientDrawable gradientDrawable = new AbDrawableUtil(mContext).setShape(GradientDrawable.RECTANGLE).setCornerRadii(2).setStroke(1, R.color.customer_cl_5195ed).setBackgroundColor(R.color.customer_cl_eaf2fe).build();
            tv_tops_type.setTextColor(mContext.getResources().getColor(R.color.customer_cl_2f83f1));
            tv_tops_type.setBackgroundDrawable(gradientDrawable);
        } else {
            tv_tops_type.setVisibility(View.GONE);
        }
        // The icon is set from the model on each bind, so a recycled row shows the selection of
        // the customer now bound to it.
        if (customer.isSelect()) {
            img_select.setImageResource(R.drawable.customer_checkbox_selected);
        } else {
            img_select.setImageResource(R.drawable.customer_checkbox_unselected);
        }
        // The listener is reattached on every bind so it always acts on the customer now in this
        // view. It changes the icon directly instead of notifying the adapter, and the flag on
        // customer is what survives scrolling.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (customer.isSelect()) {
                    img_select.setImageResource(R.drawable.customer_checkbox_unselected);
                    customer.setSelect(false);
                } else {
                    img_select.setImageResource(R.drawable.customer_checkbox_selected);
                    customer.setSelect(true);
                }
            }
        });
    }

    /**
     * Hides the badge for empty text. Otherwise it starts from blue colors and switches when the
     * text exactly equals the customer_identify_chips, customer_subscription or customer_deal
     * string resource.
     */
    private void setType(TextView tv_type, String DealStatusTxt) {
        if (TextUtils.isEmpty(DealStatusTxt)) {
            tv_type.setVisibility(View.GONE);
        } else {
            tv_type.setVisibility(View.VISIBLE);
            int color = R.color.customer_cl_2f83f1;
            int solid = R.color.customer_cl_5195ed;
            int stroke = R.color.customer_cl_eaf2fe;
            if (DealStatusTxt.equals(mContext.getResources().getString(R.string.customer_identify_chips))) {
                color = R.color.customer_cl_ea4545;
                solid = R.color.customer_cl_f07676;
                stroke = R.color.customer_cl_fef2f2;
            }
            if (DealStatusTxt.equals(mContext.getResources().getString(R.string.customer_subscription))) {
                color = R.color.customer_cl_0095a0;
                solid = R.color.customer_cl_0095a0;
                stroke = R.color.customer_cl_190095a0;
            }
            if (DealStatusTxt.equals(mContext.getResources().getString(R.string.customer_deal))) {
                color = R.color.customer_cl_559d00;
                solid = R.color.customer_cl_72a538;
                stroke = R.color.customer_cl_f2f8ec;
            }
            // solid is passed to setStroke as the border color and stroke to setBackgroundColor as
            // the fill, both as resource ids. Only color goes through getColor below.
            GradientDrawable gradientDrawable = new AbDrawableUtil(mContext).setShape(GradientDrawable.RECTANGLE).setCornerRadii(2).setStroke(1, solid).setBackgroundColor(stroke).build();
            tv_type.setTextColor(mContext.getResources().getColor(color));
            tv_type.setBackgroundDrawable(gradientDrawable);
            tv_type.setText(DealStatusTxt);
        }
    }
}
