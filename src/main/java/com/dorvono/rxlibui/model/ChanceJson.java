/*
 * Immutable pair of kids, set once in the constructor; the class has no getters or setters.
 */
package com.dorvono.rxlibui.model;

/**
 * 提交给服务器的一条选中机会:机会分组kid + 机会项kid
 */
public class ChanceJson {
    private String ChanceInfoKid;
    private String ChanceItemKid;

    public ChanceJson(String chanceInfoKid, String chanceItemKid) {
        ChanceInfoKid = chanceInfoKid;
        ChanceItemKid = chanceItemKid;
    }
}
