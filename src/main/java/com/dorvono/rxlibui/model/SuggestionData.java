/*
 * Serializable bean describing a place chosen on the map, so it can travel in an Intent extra or a
 * Bundle. Key and CirlceBusiness can only be written; the other fields have both getters and
 * setters.
 */
package com.dorvono.rxlibui.model;

import java.io.Serializable;

/**
 * 地图上选中的地点
 */
public class SuggestionData implements Serializable {
    private String Key;
    private String Address;
    private String Province;
    private String City;
    private String District;
    private String CirlceBusiness;
    /**
     * The coordinates are primitive doubles, so an unset location reads as 0.0 rather than null.
     */
    private double Latitude;
    private double Longitude;

    public void setKey(String key) {
        Key = key;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public void setCirlceBusiness(String cirlceBusiness) {
        CirlceBusiness = cirlceBusiness;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }
}
