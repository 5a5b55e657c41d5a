/*
 * A channel option for a picker, which shows the channel name and uses secretKey as the item id.
 */
package com.kakao.trade.bean;

import com.dorvono.rxlibui.component.pickview.view.PickerItem;

/**
 * 认筹渠道
 */
public class TicketChannel implements PickerItem {
    private String channelName; // 渠道名称
    private String secretKey; // 渠道key

    @Override
    public String getText() {
        return channelName;
    }

    @Override
    public String getId() {
        return secretKey;
    }
}
