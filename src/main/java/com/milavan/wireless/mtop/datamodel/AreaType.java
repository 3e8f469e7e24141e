/*
 * Area levels with lowercase names; judgeType infers a level from a six-character area key.
 */
package com.milavan.wireless.mtop.datamodel;

public enum AreaType {
	PROVINCE("province", 1),
	CITY("city", 2),
	DISTRICT("district", 3),
	STREET("street", 4);

	private String value;
	private final static int AREA_KEY_LEN = 6;
	
	private AreaType (String value, int level){
		setValue(value);
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Unknown or null names return null.
	 */
	public static AreaType get(String type){
		for(AreaType each : AreaType.values()){
			if(each.value.equals(type)){
				return each;
			}
		}
		return null;
	}


	/**
	 * Only length is checked before the trailing-zero test: "330000" is PROVINCE, "330100" CITY,
	 * "330106" DISTRICT; null or other lengths give null, and STREET never results.
	 */
	public static AreaType judgeType(String key){
		if(key == null || key.length() != AREA_KEY_LEN) return null;

		if(key.endsWith("0000")){
			return PROVINCE;
		}else if(key.endsWith("00")){
			return CITY;
		}else{
			return DISTRICT;
		}
	}
}
