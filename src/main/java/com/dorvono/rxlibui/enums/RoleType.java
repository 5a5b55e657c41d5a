/*
 * Maps each user role to its numeric id.
 */
package com.dorvono.rxlibui.enums;

/**
 * 用户角色：1 决策者，2 销售经理，3 置业顾问
 */
public enum RoleType {
    Decision(1), Manager(2), Consultant(3);

    private final int id;

    RoleType(int id) {
        this.id = id;
    }

    /**
     * Searches values() one by one; an id outside 1–3, such as 0, gives null, so callers must
     * check the result.
     */
    public static RoleType getTypeById(int id) {
        for (RoleType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }
}
