/*
 * Holds a response of customer addresses inside a map range together with a circle count; each
 * nested entry carries only a latitude and longitude pair, read through getters.
 */
package com.kakao.customer.model;

import java.util.List;

/**
 * 范围内客户地址及圈选数
 */
public class AllCustomerAddressBean {
    private List<CustomerAddressInfoListBean> customerAddressInfoList;
    private int circleCount;

    public List<CustomerAddressInfoListBean> getCustomerAddressInfoList() {
        return customerAddressInfoList;
    }

    public int getCircleCount() {
        return circleCount;
    }

    /**
     * One address point, with its coordinates kept as plain doubles.
     */
    public static class CustomerAddressInfoListBean {
        private double addrLatitude;
        private double addrLongitude;

        public double getAddrLatitude() {
            return addrLatitude;
        }

        public double getAddrLongitude() {
            return addrLongitude;
        }
    }
}
