/*
 * Holds one location: latitude and longitude, an optional Baidu BDLocation, address parts and a
 * Status. The status tells hasCoordinates and hasAddress what is present. An instance can be built
 * from raw coordinates, from a BDLocation plus a type string, or from JSON through Gson. When a
 * BDLocation is attached, the coordinate getters read from it and cache the result in the plain
 * fields. Address parts live in an inner KKAddress that the setters write into. getFullAddr
 * prefers the single addrStr string and otherwise joins those parts. Gson skips the transient
 * fromLocation flag by default, so that flag is never read from JSON.
 */
package com.dorvono.rxlibui.model;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;

public class TopLocation {

    public final static  String Baidu_Location = "baidu_location";

    public enum Status
    {
        INVALID(0),
        HAS_LOCATION(1),
        HAS_LOCATION_ADDRESS(2);

        int _value;
        Status(int value){
            _value = value;
        }

        /**
         * Maps a stored int back to a constant: 2 gives HAS_LOCATION_ADDRESS, 1 gives
         * HAS_LOCATION, and any other value, including negatives, gives INVALID.
         */
        public static Status getStatus(int value){
            return value ==HAS_LOCATION_ADDRESS._value ? HAS_LOCATION_ADDRESS :
                    value == HAS_LOCATION._value ? HAS_LOCATION : INVALID;
        }
    }

    private static final double DEF_VALUE = -1000;

    private String type;

    private BDLocation location;

    /**
     * These initial coordinates remain when no constructor argument or BDLocation replaces them;
     * the no-argument constructor keeps them while status stays INVALID.
     */
    private double latitude = 30.220386;

    private double longitude = 120.185060;

    private String addrStr;

    private KKAddress kkAddress;

    /**
     * hasCoordinates and hasAddress read this; the constructors set only INVALID or HAS_LOCATION,
     * so HAS_LOCATION_ADDRESS comes only through setStatus.
     */
    private Status status;

    //需要更新
    private transient boolean fromLocation;

    private long updateTime;

    /**
     * Returns null for a null or empty string, and also returns null after printing the stack
     * trace when Gson throws; fields missing from the JSON keep the values from the no-argument
     * constructor.
     */
    public static TopLocation createFromJSONString(String jsonString) {
        TopLocation location = null;
        if (TextUtils.isEmpty(jsonString)) return null;
        try {
            Gson gson = new Gson();
            location = gson.fromJson(jsonString, TopLocation.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return location;
    }

    /**
     * Gives kkAddress an object for the address setters to write into; the other constructors call
     * this first and then override status and their own fields.
     */
    public TopLocation(){
        kkAddress = new KKAddress();
        this.type = "";
        this.status = Status.INVALID;
        this.fromLocation = false;
    }

    public boolean isFromLocation() {
        return fromLocation;
    }

    public void setFromLocation(boolean fromLocation) {
        this.fromLocation = fromLocation;
    }

    public void setStatus(Status status)
    {
        this.status = status;
    }

    /**
     * True for both HAS_LOCATION and HAS_LOCATION_ADDRESS; only INVALID counts as having no
     * coordinates.
     */
    public boolean hasCoordinates()
    {
        return status != Status.INVALID;
    }

    public boolean hasAddress()
    {
        return status == Status.HAS_LOCATION_ADDRESS;
    }

    /**
     * Marks the instance HAS_LOCATION, not HAS_LOCATION_ADDRESS, even if address parts are set
     * later, until setStatus changes it.
     */
    public TopLocation(double latitude, double longitude) {
        this();
        this.latitude = latitude;
        this.longitude = longitude;
        this.status = Status.HAS_LOCATION;
    }

    /**
     * Status becomes HAS_LOCATION even if location is null; in that case the coordinate getters
     * return the stored field values.
     */
    public TopLocation(BDLocation location, String type) {
        this();
        this.location = location;
        this.type = type;
        this.status = Status.HAS_LOCATION;
    }

    /**
     * With a BDLocation attached, each call reads its latitude and overwrites the field, so the
     * field follows the BDLocation; without one, the stored or initial value is returned.
     */
    public double getLatitude() {
        if(location != null)
        {
            latitude = location.getLatitude();
        }
        return latitude;
    }

    /**
     * Same rule as getLatitude: an attached BDLocation's longitude overwrites and refreshes the
     * field on every call.
     */
    public double getLongitude() {
        if(location != null)
        {
            longitude = location.getLongitude();
        }
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    /**
     * The address getters and setters only forward to the matching KKAddress field and do no
     * conversion.
     */
    public String getCountryName() {
        return kkAddress.countryName;
    }

    public void setCountryName(String mCountryName) {
        kkAddress.countryName = mCountryName;
    }

    public String getCountryCode() {
        return kkAddress.countryCode;
    }

    public void setCountryCode(String mCountryCode) {
        kkAddress.countryCode = mCountryCode;
    }

    public String getProvinceName() {
        return kkAddress.provinceName;
    }

    public void setProvinceName(String mProvinceName) {
        kkAddress.provinceName = mProvinceName;
    }

    public String getProvinceCode() {
        return kkAddress.provinceCode;
    }

    public void setProvinceCode(String mProvinceCode) {
        kkAddress.provinceCode = mProvinceCode;
    }

    public String getCityName() {
        return kkAddress.cityName;
    }

    public void setCityName(String mCityName) {
        this.kkAddress.cityName = mCityName;
    }

    public String getCityCode() {
        return kkAddress.cityCode;
    }

    public void setCityCode(String mCityCode) {
        kkAddress.cityCode = mCityCode;
    }

    public String getDistrictName() {
        return kkAddress.districtName;
    }

    public void setDistrictName(String mDistrictName) {
        this.kkAddress.districtName = mDistrictName;
    }

    public String getDistrictCode() {
        return kkAddress.districtCode;
    }

    public void setDistrictCode(String mDistrictCode) {
        kkAddress.districtCode = mDistrictCode;
    }

    public String getStreetName() {
        return kkAddress.streetName;
    }

    public void setStreetName(String mStreetName) {
        this.kkAddress.streetName = mStreetName;
    }

    public String getStreetCode() {
        return kkAddress.streetCode;
    }

    public void setStreetCode(String mStreetCode) {
        kkAddress.streetCode = mStreetCode;
    }

    public String getFeatureName() {
        return kkAddress.featureName;
    }

    public void setFeatureName(String mFeatureName) {
        this.kkAddress.featureName = mFeatureName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * A non-static inner class, so each KKAddress belongs to an enclosing TopLocation; its public
     * fields are changed directly by the outer setters.
     */
    public class KKAddress
    {
        public String countryName;

        public String countryCode;

        public String provinceName;

        public String provinceCode;

        public String cityName;

        public String cityCode;

        public String districtName;

        public String districtCode;

        public String streetName;

        public String streetCode;

        public String featureName;
    }

    /**
     * A non-empty addrStr wins outright. Otherwise the non-empty country, province, city, district
     * and street names are concatenated with no separators. For example, province "P", city "C"
     * and street "S" give "PCS". Codes and featureName are never included, and if every part is
     * empty the result is "".
     */
    public String getFullAddr()
    {
        if (!TextUtils.isEmpty(this.addrStr))
        {
            return this.addrStr;
        }

        StringBuilder addr = new StringBuilder();
        if(!TextUtils.isEmpty(this.kkAddress.countryName))
        {
            addr.append(this.kkAddress.countryName);
        }

        if (!TextUtils.isEmpty(this.kkAddress.provinceName))
        {
            addr.append(this.kkAddress.provinceName);
        }

        if (!TextUtils.isEmpty(this.kkAddress.cityName))
        {
            addr.append(this.kkAddress.cityName);
        }

        if (!TextUtils.isEmpty(this.kkAddress.districtName))
        {
            addr.append(this.kkAddress.districtName);
        }

        if (!TextUtils.isEmpty(this.kkAddress.streetName))
        {
            addr.append(this.kkAddress.streetName);
        }
        return addr.toString();
    }

}
