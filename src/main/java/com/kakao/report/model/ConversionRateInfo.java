/*
 * Holds the building conversion-rate report returned by getConversionRate. It has five int stage
 * counts (phone, come, voucher, predeal, deal) and, between stages, pairs of doubles where each
 * value has a matching Percent variant. comeAgain and comeAgainPercent form another pair. Each
 * getter returns its field unchanged and each setter overwrites it. No rate is ever computed from
 * the counts here.
 */
package com.kakao.report.model;

import java.io.Serializable;

public class ConversionRateInfo implements Serializable {
    /**
     * Java serialization compares this fixed version with the one stored alongside a serialized
     * instance.
     */
    private static final long serialVersionUID = 1L;
    //来电
    private int phone;
    //来电转来访
    private double phone2come;
    //来电转来访
    private double phone2comePercent;
    //再带来访
    private double comeAgain;
    //再带来访
    private double comeAgainPercent;
    //来访
    private int come;
    //来访转到访
    private double come2voucher;
    //来访转到访
    private double come2voucherPercent;
    //到访
    private int voucher;
    //来访转认购
    private double come2predeal;
    //来访转认购
    private double come2predealPercent;
    //认购
    private int predeal;
    //来访转成交
    private double come2deal;
    //来访转成交
    private double come2dealPercent;
    //成交
    private int deal;

    /**
     * Plain int, 0 until set. The stage counts are the only int fields, and all the rate values
     * are doubles.
     */
    public int getPhone() {
        return phone;
    }

    public void setPhone(int phone) {
        this.phone = phone;
    }

    public int getCome() {
        return come;
    }

    public void setCome(int come) {
        this.come = come;
    }

    public int getVoucher() {
        return voucher;
    }

    public void setVoucher(int voucher) {
        this.voucher = voucher;
    }

    public int getPredeal() {
        return predeal;
    }

    public void setPredeal(int predeal) {
        this.predeal = predeal;
    }

    public int getDeal() {
        return deal;
    }

    public void setDeal(int deal) {
        this.deal = deal;
    }

    /**
     * This field and phone2comePercent are independent. Neither is derived from the other or from
     * phone and come, so keeping them consistent is up to whoever sets them.
     */
    public double getPhone2come() {
        return phone2come;
    }

    public void setPhone2come(double phone2come) {
        this.phone2come = phone2come;
    }

    public double getPhone2comePercent() {
        return phone2comePercent;
    }

    public void setPhone2comePercent(double phone2comePercent) {
        this.phone2comePercent = phone2comePercent;
    }

    public double getComeAgain() {
        return comeAgain;
    }

    public void setComeAgain(double comeAgain) {
        this.comeAgain = comeAgain;
    }

    public double getComeAgainPercent() {
        return comeAgainPercent;
    }

    public void setComeAgainPercent(double comeAgainPercent) {
        this.comeAgainPercent = comeAgainPercent;
    }

    /**
     * Like come2predeal and come2deal, this ratio starts from come. None of them chains from the
     * previous stage.
     */
    public double getCome2voucher() {
        return come2voucher;
    }

    public void setCome2voucher(double come2voucher) {
        this.come2voucher = come2voucher;
    }

    public double getCome2voucherPercent() {
        return come2voucherPercent;
    }

    public void setCome2voucherPercent(double come2voucherPercent) {
        this.come2voucherPercent = come2voucherPercent;
    }

    public double getCome2predeal() {
        return come2predeal;
    }

    public void setCome2predeal(double come2predeal) {
        this.come2predeal = come2predeal;
    }

    public double getCome2predealPercent() {
        return come2predealPercent;
    }

    public void setCome2predealPercent(double come2predealPercent) {
        this.come2predealPercent = come2predealPercent;
    }

    /**
     * Goes from come straight to deal and skips the voucher and predeal counts. Changing one of
     * those counts does not change this value.
     */
    public double getCome2deal() {
        return come2deal;
    }

    public void setCome2deal(double come2deal) {
        this.come2deal = come2deal;
    }

    public double getCome2dealPercent() {
        return come2dealPercent;
    }

    public void setCome2dealPercent(double come2dealPercent) {
        this.come2dealPercent = come2dealPercent;
    }
}
