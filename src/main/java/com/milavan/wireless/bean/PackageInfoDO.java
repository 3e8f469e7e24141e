package com.milavan.wireless.bean;

import java.util.Date;

/**
 * A package of the package list, one row of PACKAGE_INFO_DO.
 */
public class PackageInfoDO {

    private Long id;
    private String userId;
    private String mailNo;
    private String orderCode;
    private String partnerName;
    private String partnerCode;
    private String logisticsStatus;
    private String logisticsStatusDesc;
    private Date logisticsGmtModified;
    private String pkgSource;
    private String pkgSourceLogoUrl;
    private String pkgTypeLogoUrl;
    private String partnerLogoUrl;
    private String packageItem;
    private String lastLogisticDetail;
    private String expectTimeDesc;
    private Boolean stationPackage;
    private String packageBizTagList;
    private String feature;
    private String senderOrReceiverPackage;
    private String senderName;
    private String receiverName;
    private Date signedDate;
    private String receiverAddr;
    private String senderAddr;
    private Boolean showAuthCode;
    private String authCode;
    private String stationDaishouType;
    private String postmanMobile;
    private String pkgSourceLogoUrl360;

    public PackageInfoDO() {
    }

    public PackageInfoDO(Long id, String userId, String mailNo, String orderCode, String partnerName, String partnerCode, String logisticsStatus, String logisticsStatusDesc, Date logisticsGmtModified, String pkgSource, String pkgSourceLogoUrl, String pkgTypeLogoUrl, String partnerLogoUrl, String packageItem, String lastLogisticDetail, String expectTimeDesc, Boolean stationPackage, String packageBizTagList, String feature, String senderOrReceiverPackage, String senderName, String receiverName, Date signedDate, String receiverAddr, String senderAddr, Boolean showAuthCode, String authCode, String stationDaishouType, String postmanMobile, String pkgSourceLogoUrl360) {
        this.id = id;
        this.userId = userId;
        this.mailNo = mailNo;
        this.orderCode = orderCode;
        this.partnerName = partnerName;
        this.partnerCode = partnerCode;
        this.logisticsStatus = logisticsStatus;
        this.logisticsStatusDesc = logisticsStatusDesc;
        this.logisticsGmtModified = logisticsGmtModified;
        this.pkgSource = pkgSource;
        this.pkgSourceLogoUrl = pkgSourceLogoUrl;
        this.pkgTypeLogoUrl = pkgTypeLogoUrl;
        this.partnerLogoUrl = partnerLogoUrl;
        this.packageItem = packageItem;
        this.lastLogisticDetail = lastLogisticDetail;
        this.expectTimeDesc = expectTimeDesc;
        this.stationPackage = stationPackage;
        this.packageBizTagList = packageBizTagList;
        this.feature = feature;
        this.senderOrReceiverPackage = senderOrReceiverPackage;
        this.senderName = senderName;
        this.receiverName = receiverName;
        this.signedDate = signedDate;
        this.receiverAddr = receiverAddr;
        this.senderAddr = senderAddr;
        this.showAuthCode = showAuthCode;
        this.authCode = authCode;
        this.stationDaishouType = stationDaishouType;
        this.postmanMobile = postmanMobile;
        this.pkgSourceLogoUrl360 = pkgSourceLogoUrl360;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public String getLogisticsStatus() {
        return logisticsStatus;
    }

    public void setLogisticsStatus(String logisticsStatus) {
        this.logisticsStatus = logisticsStatus;
    }

    public String getLogisticsStatusDesc() {
        return logisticsStatusDesc;
    }

    public void setLogisticsStatusDesc(String logisticsStatusDesc) {
        this.logisticsStatusDesc = logisticsStatusDesc;
    }

    public Date getLogisticsGmtModified() {
        return logisticsGmtModified;
    }

    public void setLogisticsGmtModified(Date logisticsGmtModified) {
        this.logisticsGmtModified = logisticsGmtModified;
    }

    public String getPkgSource() {
        return pkgSource;
    }

    public void setPkgSource(String pkgSource) {
        this.pkgSource = pkgSource;
    }

    public String getPkgSourceLogoUrl() {
        return pkgSourceLogoUrl;
    }

    public void setPkgSourceLogoUrl(String pkgSourceLogoUrl) {
        this.pkgSourceLogoUrl = pkgSourceLogoUrl;
    }

    public String getPkgTypeLogoUrl() {
        return pkgTypeLogoUrl;
    }

    public void setPkgTypeLogoUrl(String pkgTypeLogoUrl) {
        this.pkgTypeLogoUrl = pkgTypeLogoUrl;
    }

    public String getPartnerLogoUrl() {
        return partnerLogoUrl;
    }

    public void setPartnerLogoUrl(String partnerLogoUrl) {
        this.partnerLogoUrl = partnerLogoUrl;
    }

    public String getPackageItem() {
        return packageItem;
    }

    public void setPackageItem(String packageItem) {
        this.packageItem = packageItem;
    }

    public String getLastLogisticDetail() {
        return lastLogisticDetail;
    }

    public void setLastLogisticDetail(String lastLogisticDetail) {
        this.lastLogisticDetail = lastLogisticDetail;
    }

    public String getExpectTimeDesc() {
        return expectTimeDesc;
    }

    public void setExpectTimeDesc(String expectTimeDesc) {
        this.expectTimeDesc = expectTimeDesc;
    }

    public Boolean getStationPackage() {
        return stationPackage;
    }

    public void setStationPackage(Boolean stationPackage) {
        this.stationPackage = stationPackage;
    }

    public String getPackageBizTagList() {
        return packageBizTagList;
    }

    public void setPackageBizTagList(String packageBizTagList) {
        this.packageBizTagList = packageBizTagList;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getSenderOrReceiverPackage() {
        return senderOrReceiverPackage;
    }

    public void setSenderOrReceiverPackage(String senderOrReceiverPackage) {
        this.senderOrReceiverPackage = senderOrReceiverPackage;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public Date getSignedDate() {
        return signedDate;
    }

    public void setSignedDate(Date signedDate) {
        this.signedDate = signedDate;
    }

    public String getReceiverAddr() {
        return receiverAddr;
    }

    public void setReceiverAddr(String receiverAddr) {
        this.receiverAddr = receiverAddr;
    }

    public String getSenderAddr() {
        return senderAddr;
    }

    public void setSenderAddr(String senderAddr) {
        this.senderAddr = senderAddr;
    }

    public Boolean getShowAuthCode() {
        return showAuthCode;
    }

    public void setShowAuthCode(Boolean showAuthCode) {
        this.showAuthCode = showAuthCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getStationDaishouType() {
        return stationDaishouType;
    }

    public void setStationDaishouType(String stationDaishouType) {
        this.stationDaishouType = stationDaishouType;
    }

    public String getPostmanMobile() {
        return postmanMobile;
    }

    public void setPostmanMobile(String postmanMobile) {
        this.postmanMobile = postmanMobile;
    }

    public String getPkgSourceLogoUrl360() {
        return pkgSourceLogoUrl360;
    }

    public void setPkgSourceLogoUrl360(String pkgSourceLogoUrl360) {
        this.pkgSourceLogoUrl360 = pkgSourceLogoUrl360;
    }
}
