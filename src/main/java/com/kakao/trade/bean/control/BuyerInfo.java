package com.kakao.trade.bean.control;

/**
 * 销控房间的购房人：与交易的购房人同一结构
 */
public class BuyerInfo extends com.kakao.trade.bean.BuyerInfo {
}
