// Stand-in for Baidu's BaiduMapOptions.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    boolean rotateGesturesEnabled = true;

    public BaiduMapOptions rotateGesturesEnabled(boolean enabled) { rotateGesturesEnabled = enabled; return this; }
}
