/*
 * Holds one building entry as plain private fields with matching getter and setter pairs and no
 * logic, so every value is exactly what a caller or deserializer last set. Implementing
 * Serializable lets instances go through Java object serialization, and UserBean keeps a list of
 * these as its BuildingList. Fields that are never set keep Java defaults: 0 for the ints, 0.0 for
 * the coordinates and null for the strings.
 */
package com.dorvono.rxlibui.bean;

import java.io.Serializable;

public class BuildingListBean implements Serializable {

    private int Kid;
    private String F_Title;
    /**
     * Status and flag values are raw ints, and nothing here limits which numbers are allowed.
     */
    private int F_Status;
    private int F_RoleKid;
    private int F_RoleModelFlag;
    private String F_RoleModelFlagName;
    /**
     * Kept as text and never parsed or format-checked here, so callers must parse it themselves.
     */
    private String F_RoleAddTime;
    private int F_FollowComeDay;
    private int F_FollowPhoneDay;
    private int F_WeiXinCustomDefinedMinute;
    private int F_CityKid;
    private int buildingFlag;
    /**
     * Coordinates are doubles with no range check, and an entry never given a position reads 0.0
     * for both. That cannot be told apart here from a real point at 0,0.
     */
    private double lat;
    private double lng;

    public int getKid() {
        return Kid;
    }

    public void setKid(int Kid) {
        this.Kid = Kid;
    }

    public String getF_Title() {
        return F_Title;
    }

    public void setF_Title(String F_Title) {
        this.F_Title = F_Title;
    }

    public int getF_Status() {
        return F_Status;
    }

    public void setF_Status(int F_Status) {
        this.F_Status = F_Status;
    }

    public int getF_RoleKid() {
        return F_RoleKid;
    }

    public void setF_RoleKid(int F_RoleKid) {
        this.F_RoleKid = F_RoleKid;
    }

    public int getF_RoleModelFlag() {
        return F_RoleModelFlag;
    }

    public void setF_RoleModelFlag(int F_RoleModelFlag) {
        this.F_RoleModelFlag = F_RoleModelFlag;
    }

    public String getF_RoleModelFlagName() {
        return F_RoleModelFlagName;
    }

    public void setF_RoleModelFlagName(String F_RoleModelFlagName) {
        this.F_RoleModelFlagName = F_RoleModelFlagName;
    }

    public String getF_RoleAddTime() {
        return F_RoleAddTime;
    }

    public void setF_RoleAddTime(String F_RoleAddTime) {
        this.F_RoleAddTime = F_RoleAddTime;
    }

    public int getF_FollowComeDay() {
        return F_FollowComeDay;
    }

    public void setF_FollowComeDay(int F_FollowComeDay) {
        this.F_FollowComeDay = F_FollowComeDay;
    }

    public int getF_FollowPhoneDay() {
        return F_FollowPhoneDay;
    }

    public void setF_FollowPhoneDay(int F_FollowPhoneDay) {
        this.F_FollowPhoneDay = F_FollowPhoneDay;
    }

    public int getF_WeiXinCustomDefinedMinute() {
        return F_WeiXinCustomDefinedMinute;
    }

    public void setF_WeiXinCustomDefinedMinute(int F_WeiXinCustomDefinedMinute) {
        this.F_WeiXinCustomDefinedMinute = F_WeiXinCustomDefinedMinute;
    }

    public int getF_CityKid() {
        return F_CityKid;
    }

    public void setF_CityKid(int F_CityKid) {
        this.F_CityKid = F_CityKid;
    }

    public int getBuildingFlag() {
        return buildingFlag;
    }

    public void setBuildingFlag(int buildingFlag) {
        this.buildingFlag = buildingFlag;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
