/*
 * Immutable home entrance entry: an integer id, a display name, and an image resource id for its
 * normal icon.
 */
package com.kakao.topsales.bean;

/**
 * 首页操作入口（编号、名称、图标）
 */
public class OperateEntranceBean {

    private int id;
    private String name;
    private int normalImageId;

    public OperateEntranceBean(int id, String name, int normalImageId) {
        this.id = id;
        this.name = name;
        this.normalImageId = normalImageId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNormalImageId() {
        return normalImageId;
    }
}
