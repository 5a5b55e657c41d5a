/*
 * Holds two callback interfaces only: ActionListener for switch events (item type, time cycle) and
 * UpdateListener for data updates (teams, date).
 */
package com.kakao.report;

import com.kakao.report.model.TeamItem;

import java.util.List;

public abstract class ActionManager {

    //监听切换事件
    public interface ActionListener {
        void onMultiItemChange(int type);

        void onTimeCycleChange(int timeCycle);
    }

    //监听数据更新
    public interface UpdateListener {
        //获取团队成功后，设置下拉菜单
        void setupTeams(List<TeamItem> teams);

        void updateDate(String date);
    }
}
