/*
 * Carries one package's logistics record as a serializable bean: carrier, status, source, expected
 * arrival, goods items, tags, sender and receiver details, and station pickup data. Most members
 * are plain getters and setters over private fields. setLogisticsGmtModified is the one setter
 * with side effects: besides storing the timestamp, it derives date and time display strings,
 * which their getters return as empty strings until set. The four source checks compare pkgSource
 * with fixed codes, and isDivideGroupTag derives a flag from divideGroupTagName rather than
 * storing one.
 */
package com.milavan.wireless.mtop.business.response.data;

import android.text.TextUtils;

import com.pnf.dex2jar0;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageInfoDTO implements Serializable, IMTOPDataObject {
	
	/**
	 * Fixed stream version id; changing it stops previously serialized instances from
	 * deserializing.
	 */
	private static final long serialVersionUID = -7732949338244559165L;
	
	/**
	 * True only when pkgSource is exactly "TB". The isEmpty guard keeps a null pkgSource from
	 * throwing and returns false instead. The JD, SN and VIP checks below follow the same rule, so
	 * at most one of the four can be true.
	 */
	public boolean isTBPackage() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return !TextUtils.isEmpty(pkgSource) && pkgSource.equals("TB");
	}

	public boolean isJDPackage() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return !TextUtils.isEmpty(pkgSource) && pkgSource.equals("JD");
	}
	
	public boolean isSNPackage(){
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return !TextUtils.isEmpty(pkgSource) && pkgSource.equals("SN");
	}
	
	public boolean isVIPPackage(){
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return !TextUtils.isEmpty(pkgSource) && pkgSource.equals("VIP");
	}

	
	private String mailNo;

    private String orderCode;

	/**
	 * 物流公司名
	 */
	private String partnerName;
	/**
	 * 物流公司code
	 */
	private String partnerCode;
	
	private String logisticsStatus;
	
	private String logisticsStatusDesc;
	
	/**
	 * Set only through setLogisticsGmtModified, which also fills the two derived strings below.
	 */
	private Date logisticsGmtModified;
	
	/**
	 * Derived as year.MM.dd by setLogisticsGmtModified, or stored directly by its own setter;
	 * whichever setter runs last decides the value.
	 */
	private String logisticsGmtModifiedDate;
	
	/**
	 * Derived as HH:mm in 24-hour form, in the same way as the date string above.
	 */
	private String logisticsGmtModifiedTime;
	
	/**
	 * Source code compared by isTBPackage, isJDPackage, isSNPackage and isVIPPackage; the
	 * comparison is case-sensitive.
	 */
	private String pkgSource;
	
	private String pkgSourceLogoUrl;
	
	private String pkgTypeLogoUrl;
	
	private String expectTimeDesc;
	
	private int expectTimeType;
	
	private String partnerLogoUrl;
	
	private List<PackageItem> packageItem;
	
	private String lastLogisticDetail;
	
	private String authCode;
	
	private String stationDaishouType;
	
	private boolean showAuthCode;
	
	@Deprecated
	private String arrivalTime;
	@Deprecated
	private String arrivalTimeDesc;
	
	private boolean stationPackage;
	
	private int dateGroupType;
	
	private String senderOrReceiverPackage;
	/**
	 * 寄件人名称
	 */
	private String senderName;
	/**
	 * 收件人名称
	 */
	private String receiverName;
	/**
	 * 签收日期
	 */
	private Date signedDate;
	/**
	 * 收件人地址
	 */
	private String receiverAddr;
	/**
	 * 发货人地址
	 */
	private String senderAddr;
	
	private String divideGroupTagName;
	
	private String postmanMobile;
	
	/**
	 * 包裹标签
	 */
	private List<PackageBizTag> packageBizTagList;
	
	/**
	 * 原始列表预期达到时间
	 */
	@Deprecated
	private int arrivalTimeType;
	
	/**
	 * PkgSource logo
	 */
	private String pkgSourceLogoUrl360;
	
	private long uid;
	
	public String getPostmanMobile() {
		return postmanMobile;
	}
	public void setPostmanMobile(String postmanMobile) {
		this.postmanMobile = postmanMobile;
	}
	public List<PackageItem> getPackageItem() {
		return packageItem;
	}
	public void setPackageItem(List<PackageItem> packageItem) {
		this.packageItem = packageItem;
	}
	public String getLastLogisticDetail() {
		return lastLogisticDetail;
	}
	public void setLastLogisticDetail(String lastLogisticDetail) {
		this.lastLogisticDetail = lastLogisticDetail;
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
	
	/**
	 * A null argument is ignored entirely, so the stored timestamp and both derived strings keep
	 * their earlier values. Example: a timestamp whose calendar fields are year Y, MONTH 2, DATE
	 * 5, hour 9 and minute 7 gives "Y.03.05" and "09:07".
	 */
	public void setLogisticsGmtModified(Date logisticsGmtModified) {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		if(logisticsGmtModified != null) {
			this.logisticsGmtModified = logisticsGmtModified;
			// Calendar.getInstance uses the device's default time zone, so the same Date can yield
			// different strings on devices set to different zones.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(logisticsGmtModified);
			// Calendar.MONTH is zero-based, hence the +1: MONTH 0 becomes "01". The year is not
			// padded.
			logisticsGmtModifiedDate = calendar.get(Calendar.YEAR) + "." 
					+ formatDateNumber(calendar.get(Calendar.MONTH) + 1) + "."
					+ formatDateNumber(calendar.get(Calendar.DATE));
			// HOUR_OF_DAY runs from 0 to 23, so times come out in 24-hour form; seconds are
			// dropped.
			logisticsGmtModifiedTime = formatDateNumber(calendar.get(Calendar.HOUR_OF_DAY)) + ":"
					+ formatDateNumber(calendar.get(Calendar.MINUTE));
		}
	}
	
	/**
	 * Left-pads values below 10 with one zero, so 7 gives "07" and 12 gives "12"; this ensures at
	 * least two digits for the calendar fields passed in.
	 */
	private String formatDateNumber(int num) {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return num < 10 ? "0" + num : String.valueOf(num);
	}
	
	public String getLogisticsGmtModifiedDate() {
		// Returns an empty string instead of null, so callers can display it before any timestamp
		// has been set; the time getter below behaves the same way.
		return logisticsGmtModifiedDate == null ? "" : logisticsGmtModifiedDate;
	}
	
	public String getLogisticsGmtModifiedTime() {
		return logisticsGmtModifiedTime == null ? "" : logisticsGmtModifiedTime;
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
	public String getPartnerLogoUrl() {
		return partnerLogoUrl;
	}
	public void setPartnerLogoUrl(String partnerLogoUrl) {
		this.partnerLogoUrl = partnerLogoUrl;
	}
	
	
	@Deprecated
	public String getArrivalTime() {
		return arrivalTime;
	}
	@Deprecated
	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}
	
	@Deprecated
	public String getArrivalTimeDesc() {
		return arrivalTimeDesc;
	}
	@Deprecated
	public void setArrivalTimeDesc(String arrivalTimeDesc) {
		this.arrivalTimeDesc = arrivalTimeDesc;
	}
	
	@Deprecated
	public int getArrivalTimeType() {
		return arrivalTimeType;
	}
	@Deprecated
	public void setArrivalTimeType(int arrivalTimeType) {
		this.arrivalTimeType = arrivalTimeType;
	}
	
	public boolean isStationPackage() {
		return stationPackage;
	}
	public void setStationPackage(boolean stationPackage) {
		this.stationPackage = stationPackage;
	}
	public int getDateGroupType() {
		return dateGroupType;
	}
	public void setDateGroupType(int dateGroupType) {
		this.dateGroupType = dateGroupType;
	}
	
	public String getPkgTypeLogoUrl() {
		return pkgTypeLogoUrl;
	}
	public void setPkgTypeLogoUrl(String pkgTypeLogoUrl) {
		this.pkgTypeLogoUrl = pkgTypeLogoUrl;
	}

	public String getExpectTimeDesc() {
		return expectTimeDesc;
	}
	public void setExpectTimeDesc(String expectTimeDesc) {
		this.expectTimeDesc = expectTimeDesc;
	}
	public int getExpectTimeType() {
		return expectTimeType;
	}
	public void setExpectTimeType(int expectTimeType) {
		this.expectTimeType = expectTimeType;
	}
	
	/**
	 * Stores the string directly and leaves logisticsGmtModified untouched; a later
	 * setLogisticsGmtModified call with a non-null date overwrites it.
	 */
	public void setLogisticsGmtModifiedDate(String logisticsGmtModifiedDate) {
		this.logisticsGmtModifiedDate = logisticsGmtModifiedDate;
	}
	public void setLogisticsGmtModifiedTime(String logisticsGmtModifiedTime) {
		this.logisticsGmtModifiedTime = logisticsGmtModifiedTime;
	}

    public List<PackageBizTag> getPackageBizTagList() {
        return packageBizTagList;
    }

    public void setPackageBizTagList(List<PackageBizTag> packageBizTagList) {
        this.packageBizTagList = packageBizTagList;
    }


	public long getUid() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return uid;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	
	public String getDivideGroupTagName() {
		return divideGroupTagName;
	}
	
	/**
	 * True exactly when divideGroupTagName is non-null and non-empty; there is no separately
	 * stored flag.
	 */
	public boolean isDivideGroupTag() {
		return !TextUtils.isEmpty(divideGroupTagName);
	}

	public void setDivideGroupTagName(String divideGroupTagName) {
		this.divideGroupTagName = divideGroupTagName;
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

	public boolean isShowAuthCode() {
		return showAuthCode;
	}
	public void setShowAuthCode(boolean showAuthCode) {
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

	public String getPkgSourceLogoUrl360() {
		return pkgSourceLogoUrl360;
	}
	public void setPkgSourceLogoUrl360(String pkgSourceLogoUrl360) {
		this.pkgSourceLogoUrl360 = pkgSourceLogoUrl360;
	}

}
