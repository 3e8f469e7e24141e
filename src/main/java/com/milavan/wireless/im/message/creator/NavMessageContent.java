package com.milavan.wireless.im.message.creator;

import java.util.Map;

/**
 * The content of a navigation card: the page it opens, a flag telling which card it is, the name
 * shown to the other side, and the card's business values.
 */
public class NavMessageContent {
    private String navUrl;
    private String flag;
    private String otherName;
    private Map<String, String> bizData;

    public NavMessageContent() {
    }

    public NavMessageContent(String flag, String otherName, Map<String, String> bizData) {
        this.flag = flag;
        this.otherName = otherName;
        this.bizData = bizData;
    }

    public String getNavUrl() {
        return navUrl;
    }

    public void setNavUrl(String navUrl) {
        this.navUrl = navUrl;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public Map<String, String> getBizData() {
        return bizData;
    }

    public void setBizData(Map<String, String> bizData) {
        this.bizData = bizData;
    }
}
