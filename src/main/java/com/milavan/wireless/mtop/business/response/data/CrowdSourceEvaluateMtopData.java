/*
 * Holds pingjiaTags, pingjiaScore, an order code, a station id and an isFromEntrust flag as
 * private fields behind plain getters and setters that do no conversion.
 */
package com.milavan.wireless.mtop.business.response.data;

public class CrowdSourceEvaluateMtopData {
    //实际请求用的数据
    private String pingjiaTags;

    //评价分数
    private String pingjiaScore;

    //代取订单号
    private String proxyOrderCode;

    // 代发入参 包含评价
    private Long stationId;

    // 区分是否来自代发(寄件)
    private boolean isFromEntrust;

    public Long getStationId() {
        return stationId;
    }

    /**
     * stationId is a boxed Long and stays null until set, unlike isFromEntrust, which defaults to
     * false.
     */
    public void setStationId(Long stationId) {
        this.stationId = stationId;
    }

    public String getPingjiaScore() {
        return pingjiaScore;
    }

    /**
     * The score is kept as text, and nothing here checks that it parses as a number.
     */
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
        return isFromEntrust;
    }

    public void setIsFromEntrust(boolean isFromEntrust) {
        this.isFromEntrust = isFromEntrust;
    }
}
