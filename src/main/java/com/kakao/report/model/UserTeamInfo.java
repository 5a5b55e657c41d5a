/*
 * Immutable pairing of a member name with the name of that member's team, both strings.
 */
package com.kakao.report.model;

/**
 * 成交详情表头：成员及所在团队
 */
public class UserTeamInfo {
    private String name;
    private String team;

    public UserTeamInfo(String name, String team) {
        this.name = name;
        this.team = team;
    }

    public String getName() {
        return name;
    }

    public String getTeam() {
        return team;
    }
}
