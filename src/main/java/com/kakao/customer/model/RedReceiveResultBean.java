/*
 * Serializable bean holding one int, grantSuccess, which reads 0 until set; nothing limits its
 * values.
 */
package com.kakao.customer.model;

import java.io.Serializable;

public class RedReceiveResultBean implements Serializable {
    private int grantSuccess;

    public int getGrantSuccess() {
        return grantSuccess;
    }

    public void setGrantSuccess(int grantSuccess) {
        this.grantSuccess = grantSuccess;
    }
}
