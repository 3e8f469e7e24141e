/*
 * Serializable bean describing one station: contact numbers and address, id and picture, notice,
 * opening hours, service list, coordinates, activity text, payment and pricing flags, plus
 * selection flags and a distance. It holds no logic; each getter returns its field and each setter
 * stores its argument. Its only rules are therefore the defaults and nullability of the field
 * types.
 */
package com.milavan.commonsharelibrary.net.domain;

import java.io.Serializable;
import java.util.List;
import com.milavan.commonlibrary.net.dto.MBStationServiceDTO;

/**
 * Wrapper-typed fields (Boolean, Double) stay null when never set, while primitive ones default to
 * false or 0, so the two kinds are read differently.
 */
public class MBStationDTO implements Serializable {

	// 驿站联系电话
	private String telephone;
	// 驿站联系手机
	private String mobile;
	// 驿站详细地址
	private String deliveryAddress;
    /**
     * stationId is a primitive long, so an unset id reads as 0 rather than null.
     */
    private long stationId;
    private String picUrl;
    private String stationName;
    private String stationNotice; //公告
    /**
     * The list is stored and returned by reference with no copy, so changes made through
     * getStationServiceInfos show up in this object.
     */
    private List<MBStationServiceDTO> stationServiceInfos;
    private String officeTime; // 营业时间
    private String stationActivityName;
    private String pickupServiceDesc; // 揽件服务描述
    private String areaCode;
    /**
     * A primitive int, so an unset package count reads as 0 and cannot be told from a real zero.
     */
    private int arrivedOrderCount; //驿站的包裹数
    /**
     * Null coordinates mean no position was supplied; unboxing them into double arithmetic throws
     * NullPointerException.
     */
    private Double longitude; //  驿站地理坐标  经度
    private Double latitude; //  驿站地理坐标  纬度
    private String stationActivityDesc; //驿站活动

    /**
     * These Boolean flags may be null; using a getter directly as an if condition unboxes it and
     * throws NullPointerException when the value is null.
     */
    private Boolean supportAlipay; //是否支持支付宝支付
    private Boolean kuaidiNoHand; //快递免手工资费
    private boolean standardPrice;//显示包裹价格类型，true标准费率，false平台费率
    /**
     * platformPrice is stored separately from standardPrice; nothing here keeps the two opposite
     * or consistent.
     */
    private boolean platformPrice;
    private Boolean collectService; //揽件服务开关

    /**
     * isUsed, isSelect and isLastSelect have setters named setIsUsed, setIsSelect and
     * setIsLastSelect while their getters drop the Is; all four flags here default to false.
     */
    private boolean isUsed;
    private boolean isSelect;
    private boolean canScanPick;
    private boolean isLastSelect;

    public boolean isPlatformPrice() {
        return platformPrice;
    }

    public void setPlatformPrice(boolean platformPrice) {
        this.platformPrice = platformPrice;
    }

    public boolean isLastSelect() {
        return isLastSelect;
    }

    public void setIsLastSelect(boolean isLastSelect) {
        this.isLastSelect = isLastSelect;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setIsUsed(boolean isUsed) {
        this.isUsed = isUsed;
    }

    public boolean isSelect() {
		return isSelect;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

    public boolean isCanScanPick() {
        return canScanPick;
    }

    public void setCanScanPick(boolean canScanPick) {
        this.canScanPick = canScanPick;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getPickupServiceDesc() {
        return pickupServiceDesc;
    }

    public void setPickupServiceDesc(String pickupServiceDesc) {
        this.pickupServiceDesc = pickupServiceDesc;
    }

    public String getStationActivityName() {
        return stationActivityName;
    }

    public void setStationActivityName(String stationActivityName) {
        this.stationActivityName = stationActivityName;
    }

    public int getArrivedOrderCount() {
        return arrivedOrderCount;
    }

    public void setArrivedOrderCount(int arrivedOrderCount) {
        this.arrivedOrderCount = arrivedOrderCount;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getOfficeTime() {
        return officeTime;
    }

    public void setOfficeTime(String officeTime) {
        this.officeTime = officeTime;
    }

    public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getDeliveryAddress() {
		return deliveryAddress;
	}

	public void setDeliveryAddress(String deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}

	public long getStationId() {
        return stationId;
    }

    public void setStationId(long stationId) {
        this.stationId = stationId;
    }

    public Boolean getSupportAlipay() {
        return supportAlipay;
    }

    public void setSupportAlipay(Boolean supportAlipay) {
        this.supportAlipay = supportAlipay;
    }

    public Boolean getKuaidiNoHand() {
        return kuaidiNoHand;
    }

    public void setKuaidiNoHand(Boolean kuaidiNoHand) {
        this.kuaidiNoHand = kuaidiNoHand;
    }

    public boolean isStandardPrice() {
        return standardPrice;
    }

    public void setStandardPrice(boolean standardPrice) {
        this.standardPrice = standardPrice;
    }

    public Boolean getCollectService() {
        return collectService;
    }

    public void setCollectService(Boolean collectService) {
        this.collectService = collectService;
    }

    public String getStationActivityDesc() {
        return stationActivityDesc;
    }

    public void setStationActivityDesc(String stationActivityDesc) {
        this.stationActivityDesc = stationActivityDesc;
    }

    public String getStationNotice() {
        return stationNotice;
    }

    public void setStationNotice(String stationNotice) {
        this.stationNotice = stationNotice;
    }

    public List<MBStationServiceDTO> getStationServiceInfos() {
        return stationServiceInfos;
    }

    public void setStationServiceInfos(List<MBStationServiceDTO> stationServiceInfos) {
        this.stationServiceInfos = stationServiceInfos;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    /**
     * distance is a primitive double defaulting to 0 and, though declared among the accessors, is
     * an ordinary serialized field like the rest.
     */
    private double distance;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}


}
