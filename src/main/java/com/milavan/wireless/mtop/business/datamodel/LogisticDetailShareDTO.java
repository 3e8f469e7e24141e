package com.milavan.wireless.mtop.business.datamodel;

/**
 * What the logistics detail page hands to the share panel: the company, the mail number and the
 * latest transit message with its time.
 */
public class LogisticDetailShareDTO {
    private String cpCode;
    private String cpName;
    private String mailNo;
    private String logisticDetail;
    private String logisticTime;

    public String getCpCode() {
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getLogisticDetail() {
        return logisticDetail;
    }

    public void setLogisticDetail(String logisticDetail) {
        this.logisticDetail = logisticDetail;
    }

    public String getLogisticTime() {
        return logisticTime;
    }

    public void setLogisticTime(String logisticTime) {
        this.logisticTime = logisticTime;
    }
}
