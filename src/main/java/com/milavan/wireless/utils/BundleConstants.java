/*
 * Holds the string keys used to name passed or cached values, with station keys grouped at the
 * end; the class only declares them and nothing here reads or writes them.
 */
package com.milavan.wireless.utils;

public class BundleConstants {
	/**
	 * The stored text differs from the constant name, as here with is_from_entruster, so code that
	 * uses a raw string must match the value, not the name.
	 */
	public static final String KEY_FROME_ENTRUSTER = "is_from_entruster";
	public static final String KEY_FILLINFO_RETURN_ORDERCODE = "is_proxy_fill_info_order_code";
	public static final String KEY_ITEM_POSITION = "is_item_position";
	public static final String KEY_ITEM_POSITION_RETURN = "is_item_position_return";
	public static final String KEY_ITEM_RESULI_RETURN = "is_item_result_return";
	public static final String KEY_PIC_INFO = "is_pic_info";
	public static final String KEY_GO_COURIERWORKACTIVITY_SHOWTYPE = "is_courieractivity_showtype";
	/**
	 * 快递员列表的条目识别
	 */
	public static final String KEY_COURIER_ITEM_POSITION = "is_courier_item_position";
	public static final String KEY_IS_AGOO_INFO = "is_agoo_info";
	public static final String KEY_ENTRUST_SHOW_FRAGMENT = "entrust_show_fragment";
	public static final String KEY_ENTRUST_ORDER_ID = "entrust_order_id";

//站点相关
	public static final String KEY_STATION_STATION_DTO = "key_station_station_dto";//站点相关缓存信息
	/**
	 * The name has two underscores, but the stored value is station_id.
	 */
	public static final String KEY_STATION__ID="station_id";
	public static final String KEY_STATION_INFO_ID="station_info_id";
	public static final String KEY_STATION_NAME="station_name";
	public static final String KEY_STATION_ORDER_ID="station_order_id";
	public static final String KEY_STATION_SHOW_TYPE="station_detail_show_type";
	public static final String KEY_STATION_LATITUDE = "station_latitude";
	public static final String KEY_STATION_LONGITITUDE = "station_longitude";
}
