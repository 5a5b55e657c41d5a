/*
 * Binds audit log entries to a vertical timeline whose first row is the newest entry. Row 0 hides
 * the connector above its dot. Its dot and status turn green or red when the status text equals
 * the localized approved or rejected string. Other rows get a grey dot and dark status text. Each
 * row then shows the status, the info, the remark or a no-remark placeholder, and the audit time
 * split into a date line and a time line.
 */
package com.kakao.trade.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.kakao.topsales.trade.R;
import com.kakao.trade.bean.AuditLogInfo;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.utils.StringUtils;

/**
 * 审核日志Adapter
 *
 */
public class AuditLogAdapter extends CommonRecyclerviewAdapter<AuditLogInfo> {

    public AuditLogAdapter(Context context) {
        super(context, R.layout.trade_audit_log_item);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, AuditLogInfo auditLogInfo, int position) {

        View line1 = holder.getView(R.id.line1);
        View line2 = holder.getView(R.id.line2);
        View point = holder.getView(R.id.point);

        TextView tv_audit_status = (TextView) holder.getView(R.id.tv_audit_status);
        TextView tv_audit_info = (TextView) holder.getView(R.id.tv_audit_info);
        TextView tv_remark = (TextView) holder.getView(R.id.tv_remark);
        TextView tv_date = (TextView) holder.getView(R.id.tv_date);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);

        // Hiding the upper connector on the first row makes the timeline begin at that row's dot.
        if (position == 0) {
            line1.setVisibility(View.INVISIBLE);
            // The match is on display text, so the server's status must equal the string resource
            // in the current locale for the colour to apply.
            if (mContext.getString(R.string.trade_audit_ok).equals(auditLogInfo.getAuditStatus())) { // 最新一条是审核通过的
                point.setBackgroundResource(R.drawable.trade_point_green);
                tv_audit_status.setTextColor(mContext.getResources().getColor(R.color.sys_green));
            } else if (mContext.getString(R.string.trade_audit_failed).equals(auditLogInfo.getAuditStatus())) { // 审核不通过
                point.setBackgroundResource(R.drawable.trade_point_red);
                tv_audit_status.setTextColor(mContext.getResources().getColor(R.color.sys_red));
            }
        } else {
            line1.setVisibility(View.VISIBLE);
            point.setBackgroundResource(R.drawable.trade_point_grey);
            // The value is ARGB: black with an alpha byte of e6, a slightly translucent black.
            tv_audit_status.setTextColor(Color.parseColor("#e6000000"));
        }

        tv_audit_status.setText(auditLogInfo.getAuditStatus());
        tv_audit_info.setText(auditLogInfo.getAuditInfo());
        // A null or empty remark shows the placeholder string instead of leaving the line blank.
        if (StringUtils.isNull(auditLogInfo.getRemark())) {
            tv_remark.setText(mContext.getString(R.string.trade_no_remark));
        } else {
            tv_remark.setText(auditLogInfo.getRemark());
        }

        // One timestamp is formatted twice. For example, an audit at half past two in the
        // afternoon shows its day as yyyy-MM-dd here and 14:30 on the line below.
        tv_date.setText(AbDateUtil.getStringByFormat(auditLogInfo.getAuditTime(), "yyyy-MM-dd"));
        tv_time.setText(AbDateUtil.getStringByFormat(auditLogInfo.getAuditTime(), "HH:mm"));
    }
}
