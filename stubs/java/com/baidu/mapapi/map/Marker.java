// Stand-in for Baidu's Marker: a point with icon and title on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    LatLng position;
    final BitmapDescriptor icon;
    final String title;

    Marker(BaiduMap map, MarkerOptions o) {
        super(map);
        position = o.position;
        icon = o.icon;
        title = o.title;
    }

    public String getTitle() { return title; }

    public void setPosition(LatLng position) {
        this.position = position;
        map.view.invalidate();
    }
}
