/*
 * Carries the parameters of the recommended-couriers query, with the location flag, user id and
 * coordinates. Each field is private behind a getter and setter pair, including the API name,
 * version and ecode and session flags.
 */
package com.milavan.wireless.postman.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopNborderfrontNbCourierServiceGetRecommendCouriersRequest implements IMTOPDataObject{

	private String API_NAME = "mtop.nborderfront.NbCourierService.getRecommendCouriers";
	private String VERSION = "3.4";
	/**
	 * Ecode is off and session is on by default; the setters below can change either per request.
	 */
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;

	/**
	 * openLocation starts false, and userId and the coordinates start at 0 until their setters are
	 * called.
	 */
	private boolean openLocation = false;
	private long userId = 0;
	/**
	 * A caller that sets neither coordinate sends the point 0,0, because a double cannot be null.
	 */
	private double longitude = 0;
	private double latitude = 0;

	public String getAPI_NAME() {
		return this.API_NAME;
	}

	/**
	 * API_NAME and VERSION are mutable, so one instance can be pointed at another API name or
	 * version; the initial values hold unless these setters are called.
	 */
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

	public boolean isOpenLocation() {
		return openLocation;
	}

	public void setOpenLocation(boolean openLocation) {
		this.openLocation = openLocation;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
}
