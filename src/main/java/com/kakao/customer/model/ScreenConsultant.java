/*
 * Serializable pair of Kid and F_Title; Screening keeps a list of these, so serializing a
 * Screening also serializes each one.
 */
package com.kakao.customer.model;

import java.io.Serializable;

public class ScreenConsultant implements Serializable {

    private int Kid;
    private String F_Title;

    public int getKid() {
        return Kid;
    }

    public void setKid(int Kid) {
        this.Kid = Kid;
    }

    public String getF_Title() {
        return F_Title;
    }

    public void setF_Title(String F_Title) {
        this.F_Title = F_Title;
    }

}
