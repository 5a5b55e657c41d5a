// Stand-in for Baidu's GroundOverlay: an image laid over a box of the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public class GroundOverlay extends Overlay {
    final BitmapDescriptor image;
    final LatLngBounds bounds;

    GroundOverlay(BaiduMap map, GroundOverlayOptions o) {
        super(map);
        image = o.image;
        bounds = o.bounds;
    }
}
