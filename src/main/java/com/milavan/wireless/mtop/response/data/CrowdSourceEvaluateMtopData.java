/*
 * Evaluation values in text form: pingjia score and pingjia tags as strings, with station id,
 * proxy order code and an entrust flag, each behind a getter and setter. Like
 * CrowdSourceEvaluateData it implements no MTOP interface, and it differs from that class by
 * holding score and tags as text instead of indexes.
 */
package com.milavan.wireless.mtop.response.data;

public class CrowdSourceEvaluateMtopData {


    /**
     * Boxed, so it stays null when unset, while the boolean flag below defaults to false.
     */
    private Long stationId;
    private String pingjiaScore;
    private String pingjiaTags;
    private String proxyOrderCode;
    private boolean isFromEntrust;

    public Long getStationId() {
        return stationId;
    }

    public void setStationId(Long stationId) {
        this.stationId = stationId;
    }

    public String getPingjiaScore() {
        return pingjiaScore;
    }

    public void setPingjiaScore(String pingjiaScore) {
        this.pingjiaScore = pingjiaScore;
    }

    public String getPingjiaTags() {
        return pingjiaTags;
    }

    public void setPingjiaTags(String pingjiaTags) {
        this.pingjiaTags = pingjiaTags;
    }

    public String getProxyOrderCode() {
        return proxyOrderCode;
    }

    public void setProxyOrderCode(String proxyOrderCode) {
        this.proxyOrderCode = proxyOrderCode;
    }

    public boolean isFromEntrust() {
        return this.isFromEntrust;
    }

    public void setIsFromEntrust(boolean isFromEntrust) {
        this.isFromEntrust = isFromEntrust;
    }
}
