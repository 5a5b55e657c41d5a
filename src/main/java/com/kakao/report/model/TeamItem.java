/*
 * Read-only team record with an integer id and a name.
 */
package com.kakao.report.model;

/**
 * 团队
 */
public class TeamItem {
    //团队id
    private int teamId;
    //团队名称
    private String teamName;

    public int getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }
}
