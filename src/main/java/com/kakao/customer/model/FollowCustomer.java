/*
 * Groups a list of Customer objects with three counts; each count is set on its own, and nothing
 * ties the counts to each other or to the list size.
 */
package com.kakao.customer.model;

import java.util.List;

public class FollowCustomer {

    private int allCount;
    private int comeCount;
    private int phoneCount;

    private List<Customer> list;

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public List<Customer> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getList.
     */
    public void setList(List<Customer> list) {
        this.list = list;
    }

    public int getPhoneCount() {
        return phoneCount;
    }

    public void setPhoneCount(int phoneCount) {
        this.phoneCount = phoneCount;
    }

    public int getComeCount() {
        return comeCount;
    }

    public void setComeCount(int comeCount) {
        this.comeCount = comeCount;
    }

}
