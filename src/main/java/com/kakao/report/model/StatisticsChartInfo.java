/*
 * Holds the chart data from getStatisticsChart as six time series, one each for pushcustomer,
 * phone, come, voucher, predeal and deal. Each series is a list of DataItem points that pair a
 * time string with a count. Unlike several other report models, neither this class nor DataItem
 * implements Serializable.
 */
package com.kakao.report.model;

import java.util.ArrayList;

public class StatisticsChartInfo {
    //推客
    private ArrayList<DataItem> pushcustomer;
    //来电
    private ArrayList<DataItem> phone;
    //来访
    private ArrayList<DataItem> come;
    //到访
    private ArrayList<DataItem> voucher;
    //认购
    private ArrayList<DataItem> predeal;
    //成交
    private ArrayList<DataItem> deal;

    /**
     * Returns the stored list itself, not a copy, or null if the field was never set. The other
     * five getters behave the same way.
     */
    public ArrayList<DataItem> getPushcustomer() {
        return pushcustomer;
    }

    public void setPushcustomer(ArrayList<DataItem> pushcustomer) {
        this.pushcustomer = pushcustomer;
    }

    public ArrayList<DataItem> getPhone() {
        return phone;
    }

    public void setPhone(ArrayList<DataItem> phone) {
        this.phone = phone;
    }

    public ArrayList<DataItem> getCome() {
        return come;
    }

    public void setCome(ArrayList<DataItem> come) {
        this.come = come;
    }

    public ArrayList<DataItem> getVoucher() {
        return voucher;
    }

    public void setVoucher(ArrayList<DataItem> voucher) {
        this.voucher = voucher;
    }

    public ArrayList<DataItem> getPredeal() {
        return predeal;
    }

    public void setPredeal(ArrayList<DataItem> predeal) {
        this.predeal = predeal;
    }

    public ArrayList<DataItem> getDeal() {
        return deal;
    }

    public void setDeal(ArrayList<DataItem> deal) {
        this.deal = deal;
    }

    /**
     * The only constructor takes both arguments, so a DataItem cannot be created without supplying
     * a time and a count.
     */
    public static class DataItem{
        private String time;
        private int count;

        public DataItem(String time, int count) {
            this.time = time;
            this.count = count;
        }

        /**
         * The time is kept as the given string. Nothing here parses or orders points by it.
         */
        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
