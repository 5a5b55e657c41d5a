/*
 * Binds Customer objects to the rows of a RecyclerView list and shapes each row by four options
 * the caller sets: select mode, a search key, a sort code and a customer type. convert fills the
 * row in a fixed order and hands the time label to setTimeText, the status badge to setType and
 * search highlighting to getSpannableStr. The level label is written first and can then be
 * overwritten by the push-channel block, so that order matters. The setters only store values, so
 * rows already bound keep their old look until they are bound again.
 */
package com.kakao.customer.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.customer.model.Customer;
import com.kakao.customer.utils.PhoneUtils;
import com.kakao.topsales.customer.R;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.enums.RoleType;
import com.dorvono.rxlibui.utils.AbUserCenter;

public class CustomerListAdapter extends CommonRecyclerviewAdapter<Customer> {

    /**
     * When true, each row shows a checkbox that reflects Customer.isSelect, and the spacer view is
     * hidden.
     */
    private boolean selectMode;
    /**
     * When non-empty, the name and a matching phone are highlighted, and it decides which of the
     * three phone fields is shown.
     */
    private String  searchKey;
    /**
     * Chooses which timestamp setTimeText shows; null or an unrecognised code falls back to the
     * add time.
     */
    private String sortCode;
    /**
     * -1 means no type is set, which turns off the imperfect-profile label; the values 4 and 10
     * get special handling in convert.
     */
    private int customerType = -1;

    public CustomerListAdapter(Context context) {
        super(context, R.layout.customer_item_customer_list);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Customer customer, int position) {

        TextView timeView = holder.getView(R.id.tv_time);
        setTimeText(timeView, customer);


        TextView typeView = holder.getView(R.id.tv_type);
        setType(typeView, customer.getDealStatusTxt());

        TextView nameView = holder.getView(R.id.tv_customer_name);
        // The name is highlighted at the first occurrence of the search key, if there is one.
        nameView.setText(getSpannableStr(customer.getF_Title()));

        TextView textView = holder.getView(R.id.tv_tel);
        // With no search key, the first phone from PhoneUtils is shown without highlighting.
        if (TextUtils.isEmpty(searchKey)) {
            textView.setText(PhoneUtils.getFirstPhone(customer));
        } else {
            // Phones are checked in the order F_Phone, F_Phone2, F_Phone3, and the first one
            // containing the key is shown highlighted. For example, key 1234 matching only
            // F_Phone2 shows that number even when F_Phone is set.
            if (!TextUtils.isEmpty(customer.getF_Phone()) &&
                    customer.getF_Phone().contains(searchKey)) {
                textView.setText(getSpannableStr(customer.getF_Phone()));
            } else if (!TextUtils.isEmpty(customer.getF_Phone2()) &&
                    customer.getF_Phone2().contains(searchKey)) {
                textView.setText(getSpannableStr(customer.getF_Phone2()));
            } else if (!TextUtils.isEmpty(customer.getF_Phone3()) &&
                    customer.getF_Phone3().contains(searchKey)) {
                textView.setText(getSpannableStr(customer.getF_Phone3()));
            } else {
                // No phone contains the key, so the plain first phone is shown.
                textView.setText(PhoneUtils.getFirstPhone(customer));
            }

        }

        // The imperfect label needs a type to be set and then either type 10, or a type other than
        // 4 with ProfileIsComplete equal to 0. So type 10 always gets it, type 4 never does, and
        // any other type gets it only for an incomplete profile.
        if (customerType != -1 && (customerType == 10 || (customerType != 4&&customer.getProfileIsComplete() == 0))) {
            holder.setText(R.id.tv_level, mContext.getString(R.string.customer_imperfect));
            holder.setTextColor(R.id.tv_level, mContext.getResources().getColor(R.color.customer_cl_2f83f1));
        } else {
            // An empty level shows a placeholder; otherwise the level is put into the level
            // template string.
            if (TextUtils.isEmpty(customer.getF_Level())) {
                holder.setText(R.id.tv_level, mContext.getResources().getString(R.string.customer_level_empty));
                holder.setTextColor(R.id.tv_level, mContext.getResources().getColor(R.color.customer_black_alphaCC));
            } else {
                holder.setText(R.id.tv_level, String.format(mContext.getResources().getString(R.string.customer_level_type), customer.getF_Level()));
                holder.setTextColor(R.id.tv_level, mContext.getResources().getColor(R.color.customer_black_alphaCC));
            }
        }

        ImageView selectImg = holder.getView(R.id.img_select);

        // Both branches set the visibility of both views because the holder is recycled and may
        // still carry the other mode's state.
        if(selectMode){
            holder.setVisible(R.id.img_select,true);
            holder.setVisible(R.id.view_empty,false);
            if(customer.isSelect()){
                selectImg.setImageResource(R.drawable.customer_checkbox_selected);
            }else{
                selectImg.setImageResource(R.drawable.customer_checkbox_unselected);
            }
        }else {
            holder.setVisible(R.id.img_select,false);
            holder.setVisible(R.id.view_empty,true);
        }

        // Only the first row shows the top divider line.
        if(position == 0){
            holder.setVisible(R.id.line,true);
        }else {
            holder.setVisible(R.id.line,false);
        }

        // The new-customer badge appears only for the Consultant role.
        if (AbUserCenter.getCurrentRole() == RoleType.Consultant && customer.isF_IsNewCustom()) {
            holder.setVisible(R.id.new_customer_image, true);
        } else {
            holder.setVisible(R.id.new_customer_image, false);
        }
        //显示合约的推送渠道
        if (customerType == 4 && (customer.getReportType() == 1 || customer.getReportType() == 2)) {
            // This block runs after the level block and overwrites tv_level for type 4 with report
            // type 1 or 2. Without a WeChat binding it shows the fixed literal text. With a
            // binding and report type 2 it shows the direct push channel name. With a binding and
            // report type 1 it keeps the level text written earlier.
            if (customer.isF_WeiXinIsBind()) {
                if (customer.getReportType() == 2) {
                    holder.setText(R.id.tv_level, customer.getDirectPushChannelName());
                    holder.setTextColor(R.id.tv_level, mContext.getResources().getColor(R.color.customer_black_alphaCC));
                }
            } else {
                holder.setText(R.id.tv_level, "失效");
                holder.setTextColor(R.id.tv_level, mContext.getResources().getColor(R.color.customer_black_alphaCC));
            }
        }
        //显示合约客户logo
        TextView textView1 = holder.getView(R.id.tv_tops_type);
        // Report type 1 gets a bordered badge; the else branch hides it so a recycled row does not
        // keep it.
        if (customer.getReportType() == 1) {
            textView1.setVisibility(View.VISIBLE);
            GradientDrawable typeDra = new AbDrawableUtil(mContext).setShape(GradientDrawable.RECTANGLE)
                    .setCornerRadii(2.0F).setStroke(1, R.color.customer_cl_5195ed)
                    .setBackgroundColor(R.color.customer_cl_eaf2fe).build();
            textView1.setTextColor(mContext.getResources().getColor(R.color.customer_cl_2f83f1));
            textView1.setBackgroundDrawable(typeDra);
        } else {
            textView1.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the timestamp that matches sortCode. When that value is null the text is cleared but
     * the visibility is left as it was.
     */
    private void setTimeText(TextView textView, Customer customer) {
        if ("AddTime".equals(sortCode)) {
            if (customer.getF_AddTime() != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(customer.getF_AddTime());
            } else {
                textView.setText("");
            }
        } else if ("FollowLastTime".equals(sortCode)) {
            if (customer.getF_FollowLastTime() != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(customer.getF_FollowLastTime());
            } else {
                textView.setText("");
            }
        } else if ("Level".equals(sortCode)) {
            // For the Level sort, non-consultants see the owning consultant's name after a label
            // prefix, and consultants see the last follow time.
            if(AbUserCenter.getCurrentRole() != RoleType.Consultant){
                if (!TextUtils.isEmpty(customer.getOwnAdminName())) {
                    textView.setText(mContext.getResources().getString(R.string.customer_property_consultant) + customer.getOwnAdminName());
                } else {
                    textView.setText("");
                }
            }else {
                if (customer.getF_FollowLastTime() != null) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(customer.getF_FollowLastTime());
                } else {
                    textView.setText("");
                }
            }
        } else if ("FirstComeTime".equals(sortCode)) {
            if (customer.getF_FirstComeTime() != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(customer.getF_FirstComeTime());
            } else {
                textView.setText("");
            }
        } else if ("FirstPhoneTime".equals(sortCode)) {
            if (customer.getF_FirstPhoneTime() != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(customer.getF_FirstPhoneTime());
            } else {
                textView.setText("");
            }
        } else if ("EditTime".equals(sortCode)) {
            // The edit time is shown only when it is at least 10 characters long; otherwise the
            // text is blank.
            if (customer.getF_EditTime() != null&&customer.getF_EditTime().length()>=10) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(customer.getF_EditTime());
            } else {
                textView.setText("");
            }
        } else {
            // The default branch shows the add time, including when sortCode is null.
            textView.setText(customer.getF_AddTime());
        }
    }

    /**
     * Hides the badge when the status is empty. Otherwise it starts from the blue palette and
     * swaps it when the text equals one of three string resources. The checks are independent ifs,
     * so the last match wins. Stroke and background are passed to AbDrawableUtil as colour
     * resource ids, while the text colour is resolved here with getColor.
     */
    private void setType(TextView textView, String type) {
        if (TextUtils.isEmpty(type)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            int textColor = R.color.customer_cl_2f83f1;
            int typeColor = R.color.customer_cl_5195ed;
            int background = R.color.customer_cl_eaf2fe;
            if (type.equals(mContext.getResources().getString(R.string.customer_identify_chips))) {
                textColor = R.color.customer_cl_ea4545;
                typeColor = R.color.customer_cl_f07676;
                background = R.color.customer_cl_fef2f2;
            }
            if (type.equals(mContext.getResources().getString(R.string.customer_subscription))) {
                textColor = R.color.customer_cl_0095a0;
                typeColor = R.color.customer_cl_0095a0;
                background = R.color.customer_cl_190095a0;
            }
            if (type.equals(mContext.getResources().getString(R.string.customer_deal))) {
                textColor = R.color.customer_cl_559d00;
                typeColor = R.color.customer_cl_72a538;
                background = R.color.customer_cl_f2f8ec;
            }
            GradientDrawable typeDra = new AbDrawableUtil(mContext).setShape(GradientDrawable.RECTANGLE)
                    .setCornerRadii(2.0F).setStroke(1, typeColor)
                    .setBackgroundColor(background).build();
            textView.setTextColor(mContext.getResources().getColor(textColor));
            textView.setBackgroundDrawable(typeDra);
            textView.setText(type);
        }
    }


    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * convert and getSpannableStr read searchKey each time a row is bound.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    /**
     * Returns str, with null treated as empty, and colours only the first occurrence of searchKey.
     * For example, str 13800001234 with key 0000 gives index 3 and a span over characters 3 to 7.
     * With no key or no match the plain text is returned. SPAN_EXCLUSIVE_INCLUSIVE makes text
     * inserted at the end of the span take the colour.
     */
    private SpannableStringBuilder getSpannableStr(String str) {
        if(str == null) {
            str = "";
        }
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        if (!TextUtils.isEmpty(searchKey)) {
            int index = str.indexOf(searchKey);
            if (index >= 0) {
                style.setSpan(new ForegroundColorSpan(
                                mContext.getResources().getColor(R.color.customer_blue)),
                        index,
                        index + searchKey.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

        }

        return style;
    }
}
