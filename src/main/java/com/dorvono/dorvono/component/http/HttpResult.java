package com.dorvono.dorvono.component.http;

/**
 *
 * 类描述:具体返回字段
 */
public interface HttpResult<T> {
    /**
     * 获取返回码
     *
     * @return 返回码
     */
    int getCode();

    /**
     * 获取服务器时间
     *
     * @return 服务器时间
     */
    String getServerTime();

    /**
     * 获取返回消息
     *
     * @return 返回消息
     */
    String getMessage();

    void setResponseCode(int code);

    int getResponseCode();

    int getSuccessCode();

    T getData();
}
