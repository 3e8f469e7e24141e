/*
 * Holds a String switch and a list of ShareInfoEntity for share lottery data, both private and
 * reachable only through their getter and setter pairs. The setter stores the given list reference
 * as is, and the getter returns that same reference.
 */
package com.milavan.wireless.postman.data.api.entity;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 分享抽奖
 */
public class ShareLotteryEntity implements IMTOPDataObject {

    /**
     * 抽奖开关
     */
    private String shareSwitch;

    /**
     * 抽奖信息
     */
    private List<ShareInfoEntity> shareInfo;

    public String getShareSwitch() {
        return shareSwitch;
    }

    public void setShareSwitch(String shareSwitch) {
        this.shareSwitch = shareSwitch;
    }

    public List<ShareInfoEntity> getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(List<ShareInfoEntity> shareInfo) {
        this.shareInfo = shareInfo;
    }
}
