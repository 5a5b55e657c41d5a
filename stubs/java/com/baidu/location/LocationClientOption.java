// Stand-in for Baidu's LocationClientOption.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    LocationMode mode;
    boolean openGps, needAddress;
    String coorType, addrType;
    int scanSpan;

    public void setLocationMode(LocationMode mode) { this.mode = mode; }
    public void setOpenGps(boolean open) { openGps = open; }
    public void setCoorType(String type) { coorType = type; }
    public void setAddrType(String type) { addrType = type; }
    public void setScanSpan(int span) { scanSpan = span; }
    public void setIsNeedAddress(boolean need) { needAddress = need; }
}
