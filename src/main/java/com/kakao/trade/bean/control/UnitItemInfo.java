package com.kakao.trade.bean.control;

/**
 * 销控表的单元
 */
public class UnitItemInfo {
}
