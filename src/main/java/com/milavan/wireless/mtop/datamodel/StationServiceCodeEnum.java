/*
 * Maps numeric station service codes to display labels, with getStationServiceByCode parsing a
 * string code and looking up the matching constant.
 */
package com.milavan.wireless.mtop.datamodel;

public enum StationServiceCodeEnum {

	PICK_SERVICE(101, "代收"), 
	SENDER(110,"寄件"),
	SCHOOL_PICK(104,"代收");
	
	private int key;
	private String value;

	StationServiceCodeEnum(int key, String value) {
		this.key = key;
		this.value = value;
	}
	
	/**
	 * Returns "" for null or non-numeric input, since parseInt throws NumberFormatException, and
	 * also for an unknown code; "104" gives SCHOOL_PICK's label, the same text as 101.
	 */
	public static String getStationServiceByCode(String scode){
		int serviceCode = -1;
		try {
			serviceCode = Integer.parseInt(scode);
		} catch (NumberFormatException e) {
			return "";
		}
		String service = "";
		for(StationServiceCodeEnum ssce : StationServiceCodeEnum.values()){
			if(ssce.getKey()==serviceCode){
				service = ssce.getValue();
			}
		}
		return service;
	}

	
	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
