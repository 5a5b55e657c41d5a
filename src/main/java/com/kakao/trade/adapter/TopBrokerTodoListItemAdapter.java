package com.kakao.trade.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topsales.trade.R;
import com.kakao.trade.bean.TodoGroup;
import com.kakao.trade.bean.TopBrokerAuditBean;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.List;

/**
 * 新待办
 */

public class TopBrokerTodoListItemAdapter extends CommonRecyclerviewAdapter<TopBrokerAuditBean> {
    /**
     * Only index 1 is read, as the source of the handled count on the divider.
     */
    private List<TodoGroup> todoGroupList;
    /**
     * Must not be null, because getHighLight calls indexOf with it whenever isShowKeyWords is
     * true.
     */
    private String keyWords = "";
    private boolean isShowKeyWords;

    public TopBrokerTodoListItemAdapter(Context context) {
        super(context, R.layout.trade_item_todo_list);
    }

    public void setTodoGroupList(List<TodoGroup> todoGroupList) {
        this.todoGroupList = todoGroupList;
    }

    @Override
    protected void convert(final ViewRecycleHolder holder, TopBrokerAuditBean topBrokerAuditBean, int position) {
        // setShowKeyWords toggles highlight mode; in plain mode the same fields get unstyled text.
        if (isShowKeyWords) {
            ((TextView) holder.getView(R.id.tv_customer_name)).setText(getHighLight(AbStringUtils.nullOrString(topBrokerAuditBean.getF_CustomerName())));
            ((TextView) holder.getView(R.id.tv_tel)).setText(getHighLight(AbStringUtils.nullOrString(topBrokerAuditBean.getF_Phone())));
        } else {
            holder.setText(R.id.tv_customer_name, AbStringUtils.nullOrString(topBrokerAuditBean.getF_CustomerName()));
            holder.setText(R.id.tv_tel, AbStringUtils.nullOrString(topBrokerAuditBean.getF_Phone()));
        }
        holder.setText(R.id.tv_audit_status, AbStringUtils.nullOrString(topBrokerAuditBean.getF_AuditResult()));
        // setAuditColor returns a color resource id, which getColor turns into the color value.
        holder.setTextColor(R.id.tv_audit_status, mContext.getResources().getColor(setAuditColor(AbStringUtils.nullOrString(topBrokerAuditBean.getF_AuditResult()))));
        holder.setText(R.id.tv_time, AbDateUtil.getTradeTime(AbStringUtils.nullOrString(topBrokerAuditBean.getF_SendTime())));

        setTypeText((TextView) holder.getView(R.id.tv_type), AbStringUtils.nullOrString(topBrokerAuditBean.getF_ApplyTypeName()));
        // Only records waiting for audit or returned show the arrow; any other result, such as
        // passed or rejected, hides it and shows the spacer.
        if (!mContext.getResources().getString(R.string.trade_todo_wait_audit).equals(AbStringUtils.nullOrString(topBrokerAuditBean.getF_AuditResult())) &&
                !mContext.getResources().getString(R.string.trade_apply_return).equals(AbStringUtils.nullOrString(topBrokerAuditBean.getF_AuditResult()))) {
            holder.setVisible(R.id.empty_view, true);
            holder.setVisible(R.id.iv_arrow, false);
        } else {
            holder.setVisible(R.id.empty_view, false);
            holder.setVisible(R.id.iv_arrow, true);
        }
        // The divider (line1, count, line2) marks where handled records begin. For rows [A null, B
        // null, C pass, D pass] it appears only above C: C is handled and B is not, while D
        // follows a handled row. If the first row is already handled, position 0 shows it.
        if (position == 0) {
            if (topBrokerAuditBean.getF_Pass() != null) {
                holder.setVisible(R.id.line1, true);
                holder.setVisible(R.id.tv_handled_num, true);
                holder.setVisible(R.id.line2, true);
                // The number is the total of the second group, not a count of handled rows in this
                // adapter.
                holder.setText(R.id.tv_handled_num, String.format(mContext.getResources().getString(R.string.trade_handled_todo_num), todoGroupList.get(1).getTotalCount() + ""));
            } else {
                holder.setVisible(R.id.line1, false);
                holder.setVisible(R.id.tv_handled_num, false);
                holder.setVisible(R.id.line2, false);
            }
        } else {
            if (topBrokerAuditBean.getF_Pass() != null) {
               if(getItem(position-1).getF_Pass() == null){
                   holder.setVisible(R.id.line1, true);
                   holder.setVisible(R.id.tv_handled_num, true);
                   holder.setVisible(R.id.line2, true);
                   holder.setText(R.id.tv_handled_num, String.format(mContext.getResources().getString(R.string.trade_handled_todo_num), todoGroupList.get(1).getTotalCount() + ""));
               }else {
                   holder.setVisible(R.id.line1, false);
                   holder.setVisible(R.id.tv_handled_num, false);
                   holder.setVisible(R.id.line2, false);
               }
            } else {
                holder.setVisible(R.id.line1, false);
                holder.setVisible(R.id.tv_handled_num, false);
                holder.setVisible(R.id.line2, false);
            }
        }
        // The listener receives the row view's id and the holder rather than the record. With no
        // listener set, a tap does nothing further.
        AbViewUtil.setOnclickLis(holder.getConvertView(), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Reports the tap to the GrowingIO analytics SDK before the listener runs.
                VdsAgent.onClick(this, view);
                if (getAdapterListener() != null) {
                    getAdapterListener().onclick(holder.getConvertView().getId(), holder);
                }
            }
        });
    }

    /**
     * Returns a color resource id. Passed maps to green, rejected to red, and any other text to
     * the dark default.
     */
    private int setAuditColor(String auditResult) {
        int auditColor = 0;
        if (auditResult.equals(mContext.getResources().getString(R.string.trade_todo_audit_passed))) {
            auditColor = R.color.trade_cl_559d00;
        } else if (auditResult.equals(mContext.getResources().getString(R.string.trade_todo_audit_rejected))) {
            auditColor = R.color.trade_cl_ea4545;
        } else {
            auditColor = R.color.trade_cl_cc000000;
        }
        return auditColor;
    }

    /**
     * Starts from the blue style, which also serves unknown types. Each matching type name
     * replaces all three colors; because the checks are separate ifs, the last match wins. The
     * badge is then drawn as a rounded rectangle with a thin stroke.
     */
    private void setTypeText(TextView textView, String auditTypeStr) {
        int textColor = R.color.trade_cl_2f83f1;
        int strokeColor = R.color.trade_cl_5195ed;
        int bgColor = R.color.trade_cl_eaf2fe;
        if (auditTypeStr.equals(mContext.getResources().getString(R.string.trade_take_look))) {
            textColor = R.color.trade_cl_9856db;
            strokeColor = R.color.trade_cl_ab70e5;
            bgColor = R.color.trade_cl_f7f2fc;
        }
        if (auditTypeStr.equals(mContext.getResources().getString(R.string.trade_visit))) {
            textColor = R.color.trade_cl_2f83f1;
            strokeColor = R.color.trade_cl_5195ed;
            bgColor = R.color.trade_cl_eaf2fe;
        }
        if (auditTypeStr.equals(mContext.getResources().getString(R.string.trade_ticket))) {
            textColor = R.color.trade_cl_ea4545;
            strokeColor = R.color.trade_cl_f07676;
            bgColor = R.color.trade_cl_fef2f2;
        }
        if (auditTypeStr.equals(mContext.getResources().getString(R.string.trade_purchase))) {
            textColor = R.color.trade_cl_0095a0;
            strokeColor =R.color.trade_cl_0095a0;
            bgColor = R.color.trade_cl_190095a0;
        }
        if (auditTypeStr.equals(mContext.getResources().getString(R.string.trade_deal))) {
            textColor = R.color.trade_cl_559d00;
            strokeColor = R.color.trade_cl_72a538;
            bgColor = R.color.trade_cl_f2f8ec;
        }
        GradientDrawable drawable = new AbDrawableUtil(mContext).setShape(GradientDrawable.RECTANGLE).setCornerRadii(2f)
                .setStroke(1, strokeColor).setBackgroundColor(bgColor).build();
        textView.setTextColor(mContext.getResources().getColor(textColor));
        textView.setBackgroundDrawable(drawable);
        textView.setText(auditTypeStr);
    }

    /**
     * 设置高亮内容
     *
     * @param str
     */
    private SpannableString getHighLight(String str) {
        // 通过SpannableString改变颜色
        SpannableString nameSpannable = new SpannableString(AbStringUtils.nullOrString(str));
        // Only the first occurrence is colored. With phone 13800001234 and keyword 0000, indexOf
        // gives 3, so the red span covers characters 3 to 7.
        if (AbStringUtils.nullOrString(str).indexOf(keyWords) >= 0) {
            ForegroundColorSpan yellowSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.trade_cl_ea4545));
            nameSpannable.setSpan(yellowSpan, AbStringUtils.nullOrString(str).indexOf(keyWords), AbStringUtils.nullOrString(str).indexOf(keyWords) + keyWords.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return nameSpannable;
    }

    /**
     * This value is read only inside convert, so rows already on screen keep their old
     * highlighting until they are rebound.
     */
    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public void setShowKeyWords(boolean showKeyWords) {
        isShowKeyWords = showKeyWords;
    }
}
