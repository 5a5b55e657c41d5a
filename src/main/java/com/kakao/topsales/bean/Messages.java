/*
 * Message list response: the unread message count plus a paged WrapList of MsgNews items.
 */
package com.kakao.topsales.bean;

import com.dorvono.rxlibui.support.http.WrapList;

/**
 * 消息列表（未读条数 + 分页消息）
 */
public class Messages {

    private int UnReadCount;
    private WrapList<MsgNews> MessageList;

    public int getUnReadCount() {
        return UnReadCount;
    }

    public WrapList<MsgNews> getMessageList() {
        return MessageList;
    }
}
