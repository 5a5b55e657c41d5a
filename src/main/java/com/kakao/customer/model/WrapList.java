package com.kakao.customer.model;

/**
 * 分页列表（同 rxlibui 的 WrapList）
 */
public class WrapList<T> extends com.dorvono.rxlibui.support.http.WrapList<T> {
}
