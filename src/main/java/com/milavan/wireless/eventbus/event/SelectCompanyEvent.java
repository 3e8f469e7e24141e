/*
 * Carries a chosen company's name, code and phone, fixed at construction, plus optional settings
 * applied afterwards. The two boolean options default to false, and their setters return this so
 * they can be chained after new. The from and logoUrl fields use plain void setters and stay null
 * unless set.
 */
package com.milavan.wireless.eventbus.event;

/**
 * 选中合作公司
 */
public class SelectCompanyEvent extends BaseEvent {
    private boolean isImmediateQuery = false;
    private boolean isNeedSaveHistory = false;

    private String companyName;
    private String companyCode;
    private String companyTel;
    private String from;
    private String logoUrl;

    public SelectCompanyEvent(boolean isSuccess, String companyName, String companyCode, String companyTel) {
        super(isSuccess);
        this.companyName = companyName;
        this.companyCode = companyCode;
        this.companyTel = companyTel;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getCompanyTel() {
        return companyTel;
    }

    public boolean isImmediateQuery() {
        return isImmediateQuery;
    }

    /**
     * For example, new SelectCompanyEvent(true, name, code,
     * tel).setImmediateQuery(true).setNeedSaveHistory(true) yields one event with both flags on.
     */
    public SelectCompanyEvent setImmediateQuery(boolean isImmediateQuery) {
        this.isImmediateQuery = isImmediateQuery;
        return this;
    }

    public boolean isNeedSaveHistory() {
        return isNeedSaveHistory;
    }

    public SelectCompanyEvent setNeedSaveHistory(boolean isNeedSaveHistory) {
        this.isNeedSaveHistory = isNeedSaveHistory;
        return this;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
