/*
 * Bundles three lists (channel entries, consultants and direct push channel entries) into one
 * serializable object; each list is stored and returned by reference, with no copying or checks.
 */
package com.kakao.customer.model;

import com.dorvono.rxlibui.model.ChanceInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 初始筛选条件
 */
public class Screening implements Serializable {

    private static final long serialVersionUID = 1088790985602905178L;
    /**
     * Serializing a Screening succeeds only if each list and every element in it is serializable;
     * ScreenConsultant is, and ChanceInfo and ItemBean must be too.
     */
    private List<ChanceInfo> channelList;
    private List<ScreenConsultant> consultantList;
    private List<ItemBean> directPushChannelList;

    public List<ItemBean> getDirectPushChannelList() {
        return directPushChannelList;
    }

    public void setDirectPushChannelList(List<ItemBean> directPushChannelList) {
        this.directPushChannelList = directPushChannelList;
    }

    public List<ChanceInfo> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<ChanceInfo> channelList) {
        this.channelList = channelList;
    }

    public List<ScreenConsultant> getConsultantList() {
        return consultantList;
    }

    public void setConsultantList(List<ScreenConsultant> consultantList) {
        this.consultantList = consultantList;
    }
}
