/*
 * Holds a rating URL and two Boolean flags: whether to show the rating entry and whether a rating
 * was already given. Unlike its neighbours, it does not implement IMTOPDataObject.
 */
package com.milavan.wireless.mtop.business.response.data;

public class QueryLogisticPingjiaResponseData {
	
	private String pingjiaUrl;
	
	/**
	 * Both flags default to false rather than null until their setters run.
	 */
	private Boolean showPingjiaEnter = false;
	
	private Boolean hasBeenPingjia  = false;
	
	public String getPingjiaUrl() {
		return pingjiaUrl;
	}
	
	public void setPingjiaUrl(String pingjiaUrl) {
		this.pingjiaUrl = pingjiaUrl;
	}
	
	public Boolean getHasBeenPingjia() {
		return hasBeenPingjia;
	}
	
	public void setHasBeenPingjia(Boolean hasBeenPingjia) {
		this.hasBeenPingjia = hasBeenPingjia;
	}
	
	public Boolean getShowPingjiaEnter() {
		return showPingjiaEnter;
	}
	
	public void setShowPingjiaEnter(Boolean showPingjiaEnter) {
		this.showPingjiaEnter = showPingjiaEnter;
	}


	
}
