// Stand-in for Baidu's BaiduMap: keeps overlays, centre and zoom (within the zoom limits) and calls the
// registered listeners when the status changes or a marker is tapped. Draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);
        void onMapStatusChange(MapStatus status);
        void onMapStatusChangeFinish(MapStatus status);
    }

    final MapView view;
    final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    LatLng target = new LatLng(39.915, 116.404);
    float zoom = 12, maxZoom = 21, minZoom = 3;

    BaiduMap(MapView view) { this.view = view; }

    public UiSettings getUiSettings() { return uiSettings; }

    public Projection getProjection() { return projection; }

    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) { statusChangeListener = l; }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        apply(new MapStatusUpdate(null, zoom));
    }

    public MapStatus getMapStatus() {
        LatLng ne = projection.fromScreenLocation(new android.graphics.Point(view.getWidth(), 0));
        LatLng sw = projection.fromScreenLocation(new android.graphics.Point(0, view.getHeight()));
        return new MapStatus(target, zoom, new LatLngBounds.Builder().include(ne).include(sw).build());
    }

    public void setMapStatus(MapStatusUpdate update) { apply(update); }

    public void animateMapStatus(MapStatusUpdate update) { apply(update); }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create(this);
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    /** 拖动地图: 中心按像素平移, 松手时回调结束 */
    void panBy(float dx, float dy) {
        double dpp = Projection.degreesPerPixel(zoom);
        move(new LatLng(target.latitude + dy * dpp, target.longitude - dx * dpp), zoom, false);
    }

    void dragEnd() {
        if (statusChangeListener != null) statusChangeListener.onMapStatusChangeFinish(getMapStatus());
    }

    /** 点击: 命中(24px内)最上面的标注时回调标注点击 */
    boolean tap(float x, float y) {
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (!(overlays.get(i) instanceof Marker)) continue;
            Marker m = (Marker) overlays.get(i);
            android.graphics.Point p = projection.toScreenLocation(m.position);
            if (Math.abs(p.x - x) <= 24 && Math.abs(p.y - y) <= 24) {
                return markerClickListener != null && markerClickListener.onMarkerClick(m);
            }
        }
        return false;
    }

    private void apply(MapStatusUpdate u) {
        LatLng t = u.target != null ? u.target : target;
        float z = Float.isNaN(u.zoom) ? zoom : Math.max(minZoom, Math.min(maxZoom, u.zoom));
        move(t, z, true);
    }

    private void move(LatLng t, float z, boolean finished) {
        if (t.latitude == target.latitude && t.longitude == target.longitude && z == zoom) return;
        if (statusChangeListener != null) statusChangeListener.onMapStatusChangeStart(getMapStatus());
        target = t;
        zoom = z;
        view.invalidate();
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(getMapStatus());
            if (finished) statusChangeListener.onMapStatusChangeFinish(getMapStatus());
        }
    }
}
