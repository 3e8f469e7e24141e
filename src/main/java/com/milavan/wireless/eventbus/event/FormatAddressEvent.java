/*
 * Carries an address formatting result plus the raw input address, which stays null until
 * setOriginAddress is called.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.data.FormatAddressResponseData;

public class FormatAddressEvent extends BaseEvent{
	
	private FormatAddressResponseData data;
	private String originAddress;
	
	/**
	 * The constructor stores data as given, so it may be null.
	 */
	public FormatAddressEvent(boolean isSuccess,FormatAddressResponseData data) {
		super(isSuccess);
		this.data = data;
	}
	
	public void setOriginAddress(String address){
		originAddress = address;
	}
	
	public String getOriginAddress(){
		return originAddress;
	}

	public FormatAddressResponseData getData() {
		return data;
	}
}
