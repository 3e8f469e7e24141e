/*
 * Carries the order source, area id and coordinates for the service time list query, with the API
 * name, version and flags behind getter and setter pairs. The API name set here targets the grab
 * service time list, so the class name does not decide where the request goes.
 */
package com.milavan.wireless.postman.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopNborderfrontNbSenderOrderServiceQueryServiceTimeListRequest implements IMTOPDataObject{

	/**
	 * The API name and version here differ from the sender order service requests, and the setters
	 * can replace them.
	 */
	private String API_NAME = "mtop.nborderfront.nbgrabservice.querytimelistandsupportgrapcity";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;

	/**订单收货方渠道*/
	private long orderSource = 0;
	/**
	 * areaId and orderSource are longs, so an unset value is sent as 0 rather than left out.
	 */
	private long areaId = 0;
	/**
	 * Latitude and longitude start at 0 and take any double, with no range check here.
	 */
	private double latitude = 0;
	private double longitude = 0;

	public String getAPI_NAME() {
		return this.API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		return this.VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		return this.NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return this.NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	public long getOrderSource() {
		return orderSource;
	}

	public void setOrderSource(long orderSource) {
		this.orderSource = orderSource;
	}

	public long getAreaId() {
		return areaId;
	}

	public void setAreaId(long areaId) {
		this.areaId = areaId;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
