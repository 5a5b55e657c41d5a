/*
 * Collects a customer's phone numbers, up to three, and lets the user dial or text one of them.
 * getFirstPhone is built on getPhoneList. showSelectPhones calls call directly for a single
 * number, and for two or more it shows a bottom popup and calls call with the picked one. call
 * then launches the dialer or messaging intent.
 */
package com.kakao.customer.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.kakao.customer.model.Customer;
import com.kakao.topsales.customer.R;
import com.dorvono.rxlibui.component.pop.IMActionPopupItem;
import com.dorvono.rxlibui.component.pop.IMButtomPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户的电话的帮助类
 */

public class PhoneUtils {

    /**
     * 获取第一个电话号码
     *
     * @param customer
     * @return
     */
    public static String getFirstPhone(Customer customer) {
        // Returns "" rather than null when the customer is null or has no phone.
        List<String> phones = getPhoneList(customer);
        if (phones.size() > 0)
            return phones.get(0);
        return "";
    }

    public static List<String> getPhoneList(Customer customer) {
        List<String> phones = new ArrayList<>();
        // The order is F_Phone, F_Phone2, F_Phone3, with null or empty fields skipped, so a
        // customer with only F_Phone3 set yields a one-element list.
        if (customer != null) {
            if (!TextUtils.isEmpty(customer.getF_Phone()))
                phones.add(customer.getF_Phone());

            if (!TextUtils.isEmpty(customer.getF_Phone2()))
                phones.add(customer.getF_Phone2());

            if (!TextUtils.isEmpty(customer.getF_Phone3()))
                phones.add(customer.getF_Phone3());
        }

        return phones;
    }

    /**
     * 多个电话号码的选择展示
     *
     * @param context   电话所在的activity
     * @param phones    电话列表
     * @param isCall    true为打电话，false为发短信
     */
    public static void showSelectPhones(final Activity context, final List<String> phones, final boolean isCall) {
        // Nothing happens for a null or empty list.
        if (phones == null || phones.size() == 0) {
            return;
        }

        // A single number skips the popup and is used at once.
        if (phones.size() == 1) {
            call(phones.get(0), context, isCall);
            return;
        }

        // The listener uses item.mItemValue as an index into phones, so it relies on the index i
        // passed when each action is added below.
        IMButtomPopup.OnPopupItemOnClickListener mSexPopupClickLis = new IMButtomPopup.OnPopupItemOnClickListener() {
            @Override
            public void onPopupItemClick(IMActionPopupItem item, int position) {
                //en, 对选中的电话拨号或发短信
                call(phones.get(item.mItemValue), context, isCall);
            }
        };

        IMButtomPopup buttomPhonesPopup = new IMButtomPopup(context, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, mSexPopupClickLis);
        buttomPhonesPopup.setItemOnClickListener(mSexPopupClickLis);
        // Existing actions are cleared first, then one action is added per number in list order.
        buttomPhonesPopup.cleanAction();
        for (int i = 0; i < phones.size(); i++) {
            buttomPhonesPopup.addAction(new IMActionPopupItem(
                    SpannableStringUtils.getSpannableStr(phones.get(i), context.getResources().getColor(R.color.customer_black_alphaE6)),
                    false, i, false));
        }
        buttomPhonesPopup.setCancleBtn(
                SpannableStringUtils.getSpannableStr(context.getString(R.string.customer_cancel), context.getResources().getColor(R.color.customer_blue)));
        buttomPhonesPopup.showPop(context);
    }

    /**
     * 打电话或发短信
     *
     * @param phone   电话号码
     * @param context
     * @param isCall  true为打电话，false为发短信
     */
    public static void call(String phone, Activity context, boolean isCall) {
        if (!TextUtils.isEmpty(phone)) {

            if (isCall) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                context.startActivity(intent);
            } else {
                // The smsto: scheme opens a messaging app addressed to the number.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
                context.startActivity(intent);
            }
        }
    }
}
