package com.milavan.wireless.widget.widgetprovider.request.response;

import java.io.Serializable;
import java.util.List;

/**
 * The home-screen widget's data: the query status, the packages and the texts and images to draw.
 */
public class WidgetResultBean implements Serializable {
    private String status;
    private String md5;
    private BaseInfo baseInfo;
    private AdSpiInfo adSpiInfo;
    private PackageInfo packageInfo;
    private int taskCount;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public AdSpiInfo getAdSpiInfo() {
        return adSpiInfo;
    }

    public void setAdSpiInfo(AdSpiInfo adSpiInfo) {
        this.adSpiInfo = adSpiInfo;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    /**
     * Background images by widget size (1 medium, 2 small, 4 large) and the header texts.
     */
    public static class BaseInfo implements Serializable {
        private String bgImg1;
        private String bgImg2;
        private String bgImg4;
        private String title;
        private String subTitle;

        public String getBgImg1() {
            return bgImg1;
        }

        public void setBgImg1(String bgImg1) {
            this.bgImg1 = bgImg1;
        }

        public String getBgImg2() {
            return bgImg2;
        }

        public void setBgImg2(String bgImg2) {
            this.bgImg2 = bgImg2;
        }

        public String getBgImg4() {
            return bgImg4;
        }

        public void setBgImg4(String bgImg4) {
            this.bgImg4 = bgImg4;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }

    /**
     * The operation slot: task-credit backgrounds by widget size, and the ad shown when no package waits.
     */
    public static class AdSpiInfo implements Serializable {
        private String bgImg22;
        private String bgImg41;
        private String bgImg42;
        private String title;
        private String subTitle;
        private String picUrl;
        private String linkUrl;
        private String buttonText;

        public String getBgImg22() {
            return bgImg22;
        }

        public void setBgImg22(String bgImg22) {
            this.bgImg22 = bgImg22;
        }

        public String getBgImg41() {
            return bgImg41;
        }

        public void setBgImg41(String bgImg41) {
            this.bgImg41 = bgImg41;
        }

        public String getBgImg42() {
            return bgImg42;
        }

        public void setBgImg42(String bgImg42) {
            this.bgImg42 = bgImg42;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getButtonText() {
            return buttonText;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }
    }

    /**
     * The user's packages: how many wait at a station and the packages themselves, newest first.
     */
    public static class PackageInfo implements Serializable {
        private int agentSignPackNum;
        private List<PackageItemInfo> packageItemInfoList;

        public int getAgentSignPackNum() {
            return agentSignPackNum;
        }

        public void setAgentSignPackNum(int agentSignPackNum) {
            this.agentSignPackNum = agentSignPackNum;
        }

        public List<PackageItemInfo> getPackageItemInfoList() {
            return packageItemInfoList;
        }

        public void setPackageItemInfoList(List<PackageItemInfo> packageItemInfoList) {
            this.packageItemInfoList = packageItemInfoList;
        }
    }

    /**
     * One package: its waybill, goods, logistics state and the pickup actions it offers.
     */
    public static class PackageItemInfo implements Serializable {
        private String mailNo;
        private String cpCode;
        private String orderCode;
        private String itemUrl;
        private String goodsName;
        private int logisticsStatus;
        private String logisticsDesc;
        private long logisticsTime;
        private String stationName;
        private boolean hasAuthCode;
        private String authCode;
        private String authCodeName;
        private String authCodeUrl;
        private String fetchType;
        private String fetchName;
        private String fetchUrl;

        public String getMailNo() {
            return mailNo;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }

        public String getCpCode() {
            return cpCode;
        }

        public void setCpCode(String cpCode) {
            this.cpCode = cpCode;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getItemUrl() {
            return itemUrl;
        }

        public void setItemUrl(String itemUrl) {
            this.itemUrl = itemUrl;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getLogisticsStatus() {
            return logisticsStatus;
        }

        public void setLogisticsStatus(int logisticsStatus) {
            this.logisticsStatus = logisticsStatus;
        }

        public String getLogisticsDesc() {
            return logisticsDesc;
        }

        public void setLogisticsDesc(String logisticsDesc) {
            this.logisticsDesc = logisticsDesc;
        }

        public long getLogisticsTime() {
            return logisticsTime;
        }

        public void setLogisticsTime(long logisticsTime) {
            this.logisticsTime = logisticsTime;
        }

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public boolean getHasAuthCode() {
            return hasAuthCode;
        }

        public void setHasAuthCode(boolean hasAuthCode) {
            this.hasAuthCode = hasAuthCode;
        }

        public String getAuthCode() {
            return authCode;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public String getAuthCodeName() {
            return authCodeName;
        }

        public void setAuthCodeName(String authCodeName) {
            this.authCodeName = authCodeName;
        }

        public String getAuthCodeUrl() {
            return authCodeUrl;
        }

        public void setAuthCodeUrl(String authCodeUrl) {
            this.authCodeUrl = authCodeUrl;
        }

        public String getFetchType() {
            return fetchType;
        }

        public void setFetchType(String fetchType) {
            this.fetchType = fetchType;
        }

        public String getFetchName() {
            return fetchName;
        }

        public void setFetchName(String fetchName) {
            this.fetchName = fetchName;
        }

        public String getFetchUrl() {
            return fetchUrl;
        }

        public void setFetchUrl(String fetchUrl) {
            this.fetchUrl = fetchUrl;
        }
    }
}
