// Stand-in for Baidu's Projection: screen pixels <-> degrees for the map's current centre and zoom
// (256 * 2^zoom pixels per 360 degrees, centre at the middle of the view).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) { this.map = map; }

    static double degreesPerPixel(float zoom) { return 360.0 / (256 * Math.pow(2, zoom)); }

    public LatLng fromScreenLocation(Point p) {
        double dpp = degreesPerPixel(map.zoom);
        return new LatLng(map.target.latitude - (p.y - map.view.getHeight() / 2.0) * dpp,
                map.target.longitude + (p.x - map.view.getWidth() / 2.0) * dpp);
    }

    Point toScreenLocation(LatLng ll) {
        double dpp = degreesPerPixel(map.zoom);
        return new Point((int) Math.round(map.view.getWidth() / 2.0 + (ll.longitude - map.target.longitude) / dpp),
                (int) Math.round(map.view.getHeight() / 2.0 - (ll.latitude - map.target.latitude) / dpp));
    }
}
