/*
 * Plain request bag for creating an order. It groups sender fields under s_ and receiver fields
 * under r_, plus the slot, package, courier, insurance and weight inputs. It implements neither
 * Serializable nor IMTOPDataObject.
 */
package com.milavan.wireless.postman.data.api.entity;

public class OrderCreateEntity {
	public String s_address;
	public String s_telePhone;
	public String s_name;
	public String s_areaId;
	public String s_longitude;
	/**
	 * Coordinates are kept as strings here, as are gpsLatitude and gpsLongitude further down.
	 */
	public String s_latitude;
	public String s_poiName;
	public String s_poiAddress;

	/**
     * 不使用预约时间模型，统一使用间隔时间ID
     */
	public String appointTimeId;
	public String appointDate;
	public String r_areaId;
	public String r_areaname;
	public String r_address;
	public String r_name;
	public String r_telePhone;
	
	/**
     * 'JIANHUO[传统拣货]','TEAMIT[组货]'
     */
	public String packageType;
	public long deliveryServiceId;
	public long designatedDeliveryUserId;
	public boolean hasInsured;
    /**
     * A whole number, unlike the double insuredValue below.
     */
    public int insuredPrice;
	/**
     * 保价价值
     */
	public double insuredValue;
	public String messageInput;
	public String addedPrice;
	/**
     * 用户手动输入的称重的值
     */
	public String userInputWeight;
	public int toDoorType;

	public String gpsLatitude;
	public String gpsLongitude;
	public String orderId;
	public long orderFrom;
	/**
	 * 寄件地址POI，地址标签过多情况下用此
	 */
	public String sendPoiDetail;
}
