/*
 * Mutable tab descriptor that holds string ids, a title, two flags and a JSON object of request
 * parameters. It is filled either by one of the genTab factories or by its setters. It is
 * Serializable and an IMTOPDataObject, and getPitIdLong gives callers the pitId as a number.
 */
package com.milavan.wireless.recommend.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNRecommendTab implements Serializable, IMTOPDataObject {

    /**
     * Sets only pitId, pid and title, so id, requestParams (null) and forbidden (false) keep their
     * defaults, and showSingleColumn stays false.
     */
    public static CNRecommendTab genTab(String pitId, String pid, String title) {
        final CNRecommendTab tab=new CNRecommendTab();
        tab.setPitId(pitId);
        tab.setPid(pid);
        tab.setTitle(title);
        return tab;
    }

    /**
     * Same as the three-argument factory plus showSingleColumn, so genTab(a, b, c, false) gives
     * the same state as genTab(a, b, c).
     */
    public static CNRecommendTab genTab(String pitId, String pid, String title, boolean showSingleColumn) {
        final CNRecommendTab tab = new CNRecommendTab();
        tab.setPitId(pitId);
        tab.setPid(pid);
        tab.setTitle(title);
        tab.setShowSingleColumn(showSingleColumn);
        return tab;
    }

    private String pitId;
    private String id;
    private String pid;
    private boolean forbidden;
    private String title;
    /**
     * The explicit false matches the language default, so tabs built without the flag are not
     * single-column.
     */
    private boolean showSingleColumn = false;
    private JSONObject requestParams;

    public boolean isForbidden() {
        return forbidden;
    }

    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPitId() {
        return pitId;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPid() {
        return pid;
    }

    public void setPitId(String pitId) {
        this.pitId = pitId;
    }

    /**
     * Parses pitId as a decimal long, so "42" gives 42. Any failure returns 0: a null pitId, text
     * like "12a", or a value beyond the long range. A real 0 therefore cannot be told apart from
     * an unparsable id.
     */
    public long getPitIdLong() {
        try {
            return Long.parseLong(pitId);
        } catch (Throwable tr) {
            return 0;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getShowSingleColumn() {
        return showSingleColumn;
    }

    public void setShowSingleColumn(boolean showSingleColumn) {
        this.showSingleColumn = showSingleColumn;
    }

    public JSONObject getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(JSONObject requestParams) {
        this.requestParams = requestParams;
    }
}
