package com.kakao.trade.bean.control;

/**
 * 销控表的楼层
 */
public class FloorItemInfo {
}
