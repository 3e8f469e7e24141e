/*
 * Address record holding region names, place details, coordinates, an area id and a selection
 * flag.
 */
package com.milavan.wireless.mtop.datamodel;

public class DetailAddressInfo {
	public String provinceName;
	public String cityName;
	public String districtName;
	public String poiAddress;
	public String poiName;
	public double longitude;
	public double latitude;
	public String areaId;
	public boolean selected;
}
