/*
 * One funnel layer: its color is fixed at construction, while the value and label are set
 * afterwards and stay 0 and null until then.
 */
package com.kakao.report.model;

/**
 * 转化漏斗的一层
 */
public class RateEntry {
    private int color;
    private int value;
    private String label;

    public RateEntry(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
