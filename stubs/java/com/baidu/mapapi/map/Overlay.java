// Stand-in for Baidu's Overlay: something drawn on a BaiduMap, removable.
package com.baidu.mapapi.map;

public abstract class Overlay {
    final BaiduMap map;

    Overlay(BaiduMap map) { this.map = map; }

    public void remove() { map.overlays.remove(this); }
}
