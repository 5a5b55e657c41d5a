/*
 * Callback interface that receives a content string through its single show method.
 */
package com.xg.appupdate.callback;

/**
 * 信息提示回调
 */

public interface MessageHint {

    void show(String content);

}
