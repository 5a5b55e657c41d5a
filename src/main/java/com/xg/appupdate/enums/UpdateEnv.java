/*
 * Lists the two update server environments; each holds a lowercase text label that getEnv returns.
 */
package com.xg.appupdate.enums;

/**
 * 更新的服务器
 */
public enum UpdateEnv {
    RELEASE("release"),
    TEST("test");

    private String env;

    UpdateEnv(String env) {
        this.env = env;
    }

    public String getEnv() {
        return env;
    }
}
