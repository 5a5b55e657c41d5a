/*
 * Read-only holder for one audit record: status, content, remark and time, all kept as strings.
 */
package com.kakao.trade.bean;

/**
 * 审核记录
 */
public class AuditLogInfo {
    private String auditStatus; // 审核状态
    private String auditInfo; // 审核内容
    private String remark; // 备注
    private String auditTime; // 审核时间

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getAuditInfo() {
        return auditInfo;
    }

    public String getRemark() {
        return remark;
    }

    public String getAuditTime() {
        return auditTime;
    }
}
