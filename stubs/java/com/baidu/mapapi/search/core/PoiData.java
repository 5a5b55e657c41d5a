// Part of the Baidu search/location stand-in (not an SDK class): the small POI data file baidu-poi.json
// (stubs/server/resources, on the classpath) with the places searches answer from and the device location
// that LocationClient reports. Answers are computed from the request: keyword/city match and nearest point.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiData {
    /** 数据文件中的一条: 地点, 或设备位置 */
    public static class Place {
        public String name, address, province, city, district, street, streetNumber, business;
        public double latitude, longitude;

        public LatLng latLng() { return new LatLng(latitude, longitude); }

        public PoiInfo toPoiInfo() {
            PoiInfo p = new PoiInfo();
            p.name = name;
            p.address = address;
            p.location = latLng();
            return p;
        }
    }

    private Place device;
    private List<Place> pois;
    private static PoiData data;

    private static synchronized PoiData data() {
        if (data == null) {
            try (Reader r = new InputStreamReader(PoiData.class.getClassLoader().getResourceAsStream("baidu-poi.json"), StandardCharsets.UTF_8)) {
                data = new Gson().fromJson(r, PoiData.class);
            } catch (Exception e) {
                throw new IllegalStateException("baidu-poi.json not readable", e);
            }
        }
        return data;
    }

    public static Place device() { return data().device; }

    /** 城市内名称或地址含关键字的地点 */
    public static List<Place> inCity(String city, String keyword) {
        List<Place> out = new ArrayList<>();
        for (Place p : data().pois) {
            boolean cityOk = city == null || city.isEmpty() || p.city.contains(city) || city.contains(p.city);
            if (cityOk && (p.name.contains(keyword) || p.address.contains(keyword) || keyword.contains(p.name))) out.add(p);
        }
        return out;
    }

    /** 距离 maxMeters 内的地点, 由近到远 */
    public static List<Place> near(LatLng point, double maxMeters) {
        List<Place> out = new ArrayList<>();
        for (Place p : data().pois) if (DistanceUtil.getDistance(point, p.latLng()) <= maxMeters) out.add(p);
        out.sort(Comparator.comparingDouble(p -> DistanceUtil.getDistance(point, p.latLng())));
        return out;
    }

    /** 结果像真实SDK一样异步回到主线程 */
    public static void answer(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
