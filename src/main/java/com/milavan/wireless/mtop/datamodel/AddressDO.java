/*
 * Serializable record of a place: POI name and address, city, longitude, latitude.
 */
package com.milavan.wireless.mtop.datamodel;

import java.io.Serializable;

public class AddressDO implements Serializable {
	public String poiAddress; // poi地址
	public String city; // 城市
	public String poiName;// poi名
	public double longitude; // 经度
	public double latitude;// 纬度

}
