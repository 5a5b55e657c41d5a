/*
 * Holds one member's entry in the team-member list from getTeamMember: the member's id and name,
 * the team's org id and name, a deal amount as an int and deal money as a double. The class has
 * plain getters and setters and, unlike most of the report models, is not Serializable.
 */
package com.kakao.report.model;

public class TeamMemberInfo {
    private int ownUserId;
    private int teamOrgId;
    private String ownUserName;
    private String teamName;
    /**
     * Stored as an int count, while the money figure beside it is a double. Both read 0 until set.
     */
    private int buildDealAmount;
    private double buildDealMoney;

    public int getOwnUserId() {
        return ownUserId;
    }

    public void setOwnUserId(int ownUserId) {
        this.ownUserId = ownUserId;
    }

    public String getOwnUserName() {
        return ownUserName;
    }

    public void setOwnUserName(String ownUserName) {
        this.ownUserName = ownUserName;
    }

    public int getTeamOrgId() {
        return teamOrgId;
    }

    public void setTeamOrgId(int teamOrgId) {
        this.teamOrgId = teamOrgId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getBuildDealAmount() {
        return buildDealAmount;
    }

    public void setBuildDealAmount(int buildDealAmount) {
        this.buildDealAmount = buildDealAmount;
    }

    public double getBuildDealMoney() {
        return buildDealMoney;
    }

    public void setBuildDealMoney(double buildDealMoney) {
        this.buildDealMoney = buildDealMoney;
    }
}
