/*
 * A rejection reason with a settable selected flag, so a list of reasons can record which ones are
 * ticked.
 */
package com.kakao.trade.bean;

/**
 * 拒绝原因
 */
public class RejectedReasonInfo {
    private String reasonName; // 原因
    private boolean selected; // 是否选中

    public String getReasonName() {
        return reasonName;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
