/*
 * Holds one virtual package entry as plain public fields, each mirrored by a getter and setter
 * pair that read and write that same field, so direct access and bean-style access always agree.
 * It implements IMTOPDataObject so the MTOP SDK can treat it as a data object. It is also
 * Serializable, and since no field is transient, every value listed here goes through Java
 * serialization.
 */
package com.milavan.wireless.packagelist.data.api.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class VirtualPackageInfoDTO implements Serializable, IMTOPDataObject {
    public String packageId;
    public String cpName;
    public String itemTitle;
    public String statusDesc;
    public String itemImg;
    public String clickJumpUrl;
    public String stationName;
    public String lastTraceDesc;
    public String remark;
    public String status;
    /**
     * This is a primitive, so it reads false whenever it is never set, while every String field
     * here stays null instead.
     */
    public boolean showGuide;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getLastTraceDesc() {
        return lastTraceDesc;
    }

    public void setLastTraceDesc(String lastTraceDesc) {
        this.lastTraceDesc = lastTraceDesc;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getItemImg() {
        return itemImg;
    }

    public void setItemImg(String itemImg) {
        this.itemImg = itemImg;
    }

    public String getClickJumpUrl() {
        return clickJumpUrl;
    }

    public void setClickJumpUrl(String clickJumpUrl) {
        this.clickJumpUrl = clickJumpUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Uses the is-prefix form for a boolean property, so bean-style tools pair it with
     * setShowGuide under the property name showGuide.
     */
    public boolean isShowGuide() {
        return showGuide;
    }

    public void setShowGuide(boolean showGuide) {
        this.showGuide = showGuide;
    }
}
