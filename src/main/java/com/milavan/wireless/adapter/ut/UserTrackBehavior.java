/*
 * Mutable holder for one user-tracking record: string identifiers, three extension strings and a
 * map of extra key-value pairs. Each field has a getter and setter that pass values through
 * unchecked, and the fields are package-private, so same-package code can also set them directly.
 */
package com.milavan.wireless.adapter.ut;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserTrackBehavior {

    String userCaseId;

    String appId;//Application id

    String seedId;

    String viewId;

    String refViewId;

    String param1;//Extended fields1

    String param2;//Extended fields2

    String param3;//Extended fields3

    String trackId;

    /**
     * Starts as an empty ConcurrentHashMap, which rejects null keys and values; setExtraParams can
     * swap in any map, so that rule holds only until then.
     */
    Map<String,String> extraParams = new ConcurrentHashMap<>();//extra params

    public String getUserCaseId() {
        return userCaseId;
    }

    public void setUserCaseId(String userCaseId) {
        this.userCaseId = userCaseId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSeedId() {
        return seedId;
    }

    public void setSeedId(String seedId) {
        this.seedId = seedId;
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public String getRefViewId() {
        return refViewId;
    }

    public void setRefViewId(String refViewId) {
        this.refViewId = refViewId;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getParam3() {
        return param3;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    /**
     * Returns the live map rather than a copy, so a caller's puts change this record.
     */
    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    /**
     * Stores the given reference as is; passing null makes getExtraParams return null.
     */
    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }
}
