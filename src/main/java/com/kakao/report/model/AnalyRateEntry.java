/*
 * Immutable named entry holding a rate and its growth rate as doubles; whether each is a fraction
 * or a percent is left to callers.
 */
package com.kakao.report.model;

/**
 * 转化率及其增长率
 */
public class AnalyRateEntry {
    private String name;
    private double rate;
    private double growthRate;

    public AnalyRateEntry(String name, double rate, double growthRate) {
        this.name = name;
        this.rate = rate;
        this.growthRate = growthRate;
    }

    public String getName() {
        return name;
    }

    public double getRate() {
        return rate;
    }

    public double getGrowthRate() {
        return growthRate;
    }
}
