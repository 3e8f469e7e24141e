package com.milavan.commonlibrary.net.dto;

import java.io.Serializable;

/**
 * What the station sending page starts from: the chosen station, whether the user has sent
 * through it before, the sender, and the article types offered.
 */
public class SentPackageDTO extends MBStationDTO implements Serializable {

    private boolean used;
    private String senderName;
    private String senderMobile;
    private String[] contentList;
    private String receiverName;
    private String receiverMobile;
    private String address;
    private String areaCode;
    private String picUrl;

    public boolean isUsed() {
        return used;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderMobile() {
        return senderMobile;
    }

    public String[] getContentList() {
        return contentList;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderMobile(String senderMobile) {
        this.senderMobile = senderMobile;
    }

    public void setContentList(String[] contentList) {
        this.contentList = contentList;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
