/*
 * Mutable message object for page notifications: an int command, an int code, an extra int, a text
 * message and typed data, each set and read through plain accessors. Fields left unset stay 0 or
 * null, so receivers should check which ones the sender filled in.
 */
package com.dorvono.dorvono.component.eventbus;

/**
 * EventBus 页面通知报文
 * cmd：交互码（ITranCode.ACT_* / Trade.*）；code：客户模块交互码（ITranCode.Customer.*）；
 * what：附带的整型参数；data：附带数据
 */
public class BaseResponse<T> {
    private int cmd;
    private int code;
    private int what;
    private String message;
    private T data;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
