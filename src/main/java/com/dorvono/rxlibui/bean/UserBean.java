/*
 * Holds a user's profile, role fields, hx credentials and the list of buildings tied to that user,
 * all behind plain accessors with no logic. The building entries are BuildingListBean objects,
 * each with its own role and location fields. Unlike BuildingListBean, this class does not
 * implement Serializable.
 */
package com.dorvono.rxlibui.bean;

import java.util.List;

public class UserBean {
    private int Kid;
    private String F_LoginName;
    private String F_RealName;
    private String F_ValidTime;
    /**
     * Read through isF_Remind, the boolean getter form, and false until set.
     */
    private boolean F_Remind;
    private String F_DeviceID;
    private String F_AppVersion;
    private int F_RoleKid;
    /**
     * Spelled RoleModule here, while the next field and BuildingListBean use RoleModelFlag. The
     * accessor names follow each spelling, so keep both exactly as written.
     */
    private int F_RoleModuleFlag;
    private String F_RoleModelFlagName;
    private String F_PicUrl;
    private String hxId;
    /**
     * Stored as a plain String, with no encoding done in this class.
     */
    private String hxPwd;


    public String getHxPwd() {
        return hxPwd;
    }

    public void setHxPwd(String hxPwd) {
        this.hxPwd = hxPwd;
    }

    public String getHxId() {
        return hxId;
    }

    public void setHxId(String hxId) {
        this.hxId = hxId;
    }

    /**
     * Stays null until setBuildingList runs, so callers must check for null before iterating.
     */
    private List<BuildingListBean> BuildingList;

    public int getKid() {
        return Kid;
    }

    public void setKid(int Kid) {
        this.Kid = Kid;
    }

    public String getF_LoginName() {
        return F_LoginName;
    }

    public void setF_LoginName(String F_LoginName) {
        this.F_LoginName = F_LoginName;
    }

    public String getF_RealName() {
        return F_RealName;
    }

    public void setF_RealName(String F_RealName) {
        this.F_RealName = F_RealName;
    }

    public String getF_ValidTime() {
        return F_ValidTime;
    }

    public void setF_ValidTime(String F_ValidTime) {
        this.F_ValidTime = F_ValidTime;
    }

    public boolean isF_Remind() {
        return F_Remind;
    }

    public void setF_Remind(boolean F_Remind) {
        this.F_Remind = F_Remind;
    }

    public String getF_DeviceID() {
        return F_DeviceID;
    }

    public void setF_DeviceID(String F_DeviceID) {
        this.F_DeviceID = F_DeviceID;
    }

    public String getF_AppVersion() {
        return F_AppVersion;
    }

    public void setF_AppVersion(String F_AppVersion) {
        this.F_AppVersion = F_AppVersion;
    }

    public int getF_RoleKid() {
        return F_RoleKid;
    }

    public void setF_RoleKid(int F_RoleKid) {
        this.F_RoleKid = F_RoleKid;
    }

    public int getF_RoleModuleFlag() {
        return F_RoleModuleFlag;
    }

    public void setF_RoleModuleFlag(int F_RoleModuleFlag) {
        this.F_RoleModuleFlag = F_RoleModuleFlag;
    }

    public String getF_RoleModelFlagName() {
        return F_RoleModelFlagName;
    }

    public void setF_RoleModelFlagName(String F_RoleModelFlagName) {
        this.F_RoleModelFlagName = F_RoleModelFlagName;
    }

    public String getF_PicUrl() {
        return F_PicUrl;
    }

    public void setF_PicUrl(String F_PicUrl) {
        this.F_PicUrl = F_PicUrl;
    }

    /**
     * Returns the stored list reference itself. Changes made through it, or through the list the
     * caller passed to setBuildingList, therefore show up in this bean.
     */
    public List<BuildingListBean> getBuildingList() {
        return BuildingList;
    }

    public void setBuildingList(List<BuildingListBean> BuildingList) {
        this.BuildingList = BuildingList;
    }

}
