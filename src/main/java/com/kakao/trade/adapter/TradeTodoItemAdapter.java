/*
 * Binds each to-do trade row: customer name and phone, audit status in a status-dependent color,
 * handle time, and a colored badge for the trade type. When setShowKeyWords(true) has been called,
 * name and phone go through getHighLight(), which colors the first match of the text given to
 * setKeyWords(). Both setters only store their values, so rows must be rebound, for example with
 * notifyDataSetChanged(), before a change shows. Row taps are forwarded to the base class's
 * adapter listener together with the tapped row's holder.
 */
package com.kakao.trade.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topsales.trade.R;
import com.kakao.trade.bean.TradeTodoInfo;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * 待办交易item列表
 */

public class TradeTodoItemAdapter extends CommonRecyclerviewAdapter<TradeTodoInfo> {

    /**
     * Text searched for in name and phone while isShowKeyWords is true; it must not be null, since
     * getHighLight() calls indexOf() and length() on it.
     */
    private String keyWords = "";
    private boolean isShowKeyWords;

    private Context context;

    public TradeTodoItemAdapter(Context context) {
        super(context, R.layout.trade_item_trade_todo);
        this.context = context;
    }

    @Override
    protected void convert(ViewRecycleHolder holder, TradeTodoInfo tradeTodoInfo, int position) {

        ((TextView) holder.getView(R.id.tv_customer_name)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        // Both branches rely on the length filter set just above: TextView applies its
        // InputFilters in setText(), so a customer name over 10 characters is cut to its first 10.
        if (isShowKeyWords) {
            ((TextView) holder.getView(R.id.tv_customer_name)).setText(getHighLight(AbStringUtils.nullOrString(tradeTodoInfo.getCustomerName())));
            ((TextView) holder.getView(R.id.tv_tel_or_room)).setText(getHighLight(AbStringUtils.nullOrString(tradeTodoInfo.getCustomerPhone())));
        } else {
            // Plain strings are set here, which also replaces any colored span left on this
            // recycled row by an earlier highlighted bind.
            holder.setText(R.id.tv_customer_name, AbStringUtils.nullOrString(tradeTodoInfo.getCustomerName()));
            holder.setText(R.id.tv_tel_or_room, AbStringUtils.nullOrString(tradeTodoInfo.getCustomerPhone()));
        }
        holder.setText(R.id.tv_audit_status, AbStringUtils.nullOrString(tradeTodoInfo.getAuditStatus()));
        // setAuditColor() returns a color resource id, which getColor() turns into the color
        // value.
        holder.setTextColor(R.id.tv_audit_status, mContext.getResources().getColor(setAuditColor(AbStringUtils.nullOrString(tradeTodoInfo.getAuditStatus()))));
        holder.setText(R.id.tv_time, AbDateUtil.getTradeTime(AbStringUtils.nullOrString(tradeTodoInfo.getHandleTime())));
        setTypeText((TextView) holder.getView(R.id.tv_type), tradeTodoInfo);
        // The listener is registered again on every bind and reads the holder it captured, so the
        // callback receives the holder of the row that was tapped.
        AbViewUtil.setOnclickLis(holder.getConvertView(), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (getAdapterListener() != null) {
                    getAdapterListener().onclick(holder.getConvertView().getId(), holder);
                }
            }
        });
    }

    /**
     * 根据审核状态设置审核状态文本颜色
     */
    private int setAuditColor(String auditResult) {
        // The status text is compared with the passed and rejected string resources: passed maps
        // to trade_cl_559d00, rejected to trade_cl_ea4545, and any other text to
        // trade_cl_cc000000.
        return auditResult.equals(mContext.getResources().getString(R.string.trade_todo_audit_passed)) ? R.color.trade_cl_559d00 :
                auditResult.equals(mContext.getResources().getString(R.string.trade_todo_audit_rejected)) ? R.color.trade_cl_ea4545 :
                        R.color.trade_cl_cc000000;
    }

    /**
     * 根据交易类型设置类型文本框
     */
    private void setTypeText(TextView textView, TradeTodoInfo tradeTodoInfo) {
        int signColor;
        int strokeColor = R.color.white;
        int bgColor = R.color.white;
        // Trade type codes fall into four badge styles, each a text, border and fill color; for
        // example code 22 is in the 2/22/31 group and gets trade_cl_0095a0 text and border on a
        // trade_cl_190095a0 fill. Any other code gets white text, border and fill.
        switch (tradeTodoInfo.getTranType()) {
            case 1:
            case 21:
                signColor = R.color.trade_cl_ea4545;
                strokeColor = R.color.trade_cl_f07676;
                bgColor = R.color.trade_cl_fef2f2;
                break;
            case 2:
            case 22:
            case 31:
                signColor = R.color.trade_cl_0095a0;
                strokeColor = R.color.trade_cl_0095a0;
                bgColor = R.color.trade_cl_190095a0;
                break;
            case 3:
            case 23:
            case 41:
            case 42:
                signColor = R.color.trade_cl_559d00;
                strokeColor = R.color.trade_cl_72a538;
                bgColor = R.color.trade_cl_f2f8ec;
                break;
            case 11:
            case 12:
            case 13:
                signColor = R.color.trade_cl_868686;
                strokeColor = R.color.trade_cl_868686;
                bgColor = R.color.trade_cl_f6f6f6;
                break;
            default:
                signColor = R.color.white;
                strokeColor = R.color.white;
                bgColor = R.color.white;
                break;
        }
        AbDrawableUtil abDrawableUtil = new AbDrawableUtil(mContext);
        // A new rectangle drawable, with a corner radius argument of 2 and a border width argument
        // of 1, is built on every bind, so rows never share one drawable.
        GradientDrawable drawable = abDrawableUtil.setShape(GradientDrawable.RECTANGLE).setCornerRadii(2).setStroke(1, strokeColor).setBackgroundColor(bgColor).build();
        textView.setTextColor(mContext.getResources().getColor(signColor));
        textView.setBackgroundDrawable(drawable);
        textView.setText(tradeTodoInfo.tranType2Str(1));
    }

    private SpannableString getHighLight(String text) {
        SpannableString nameSpannable = new SpannableString(AbStringUtils.nullOrString(text));
        // Only the first occurrence is colored; for example, text "abcde" with keyWords "cd" gives
        // indexOf 2 and a span from 2 to 4, end exclusive. With no match, the text comes back
        // without any span.
        if (AbStringUtils.nullOrString(text).indexOf(keyWords) >= 0) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.trade_cl_ea4545));
            nameSpannable.setSpan(
                    foregroundColorSpan,
                    AbStringUtils.nullOrString(text).indexOf(keyWords),
                    AbStringUtils.nullOrString(text).indexOf(keyWords) + keyWords.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return nameSpannable;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public void setShowKeyWords(boolean showKeyWords) {
        isShowKeyWords = showKeyWords;
    }
}
