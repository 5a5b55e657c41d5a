/*
 * Holds the consultant, chanceStr and channelSrc strings plus a string-to-string map as a
 * serializable bean. The only constructor takes all four values, so every instance starts with
 * them set, though any may be null; the setters can replace each one later.
 */
package com.kakao.customer.model;

import java.io.Serializable;
import java.util.Map;

public class ScreenSuccess implements Serializable {
    private static final long serialVersionUID = 3181139497612949025L;

    private String consultant, chanceStr, channelSrc;
    /**
     * keysMap is stored by reference in both the constructor and the setter, so the caller's map
     * and this bean share changes.
     */
    private Map<String, String> keysMap;

    public ScreenSuccess(String consultant, String chanceStr, String channelSrc, Map<String, String> keysMap) {
        this.consultant = consultant;
        this.chanceStr = chanceStr;
        this.channelSrc = channelSrc;
        this.keysMap = keysMap;
    }

    public String getConsultant() {
        return consultant;
    }

    public void setConsultant(String consultant) {
        this.consultant = consultant;
    }

    public Map<String, String> getKeysMap() {
        return keysMap;
    }

    public String getChanceStr() {
        return chanceStr;
    }

    public void setChanceStr(String chanceStr) {
        this.chanceStr = chanceStr;
    }

    public void setKeysMap(Map<String, String> keysMap) {
        this.keysMap = keysMap;
    }

    public String getChannelSrc() {
        return channelSrc;
    }

    public void setChannelSrc(String channelSrc) {
        this.channelSrc = channelSrc;
    }
}
