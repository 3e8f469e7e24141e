/*
 * Serializable holder of pickup-station details for a package, covering identity, the pickup code
 * and its display flag, service links, and box location and type. Fields are public and
 * unvalidated, and the static constants are fixed string values kept alongside them.
 */
package com.milavan.wireless.packagelist.data.api.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageStation implements Serializable, IMTOPDataObject {

  public static final String THIRD_DAISHOU_TYPE = "standardColPoint";

  public String stationId;

  public String authCode;

  public String stationName;

  /**
   * 是否开启个人寄件服务
   */
  public boolean supportHomeService;

  // 取件类型
  public int fetchType;
  public boolean takeOneTouchOfStationPack;
  public String stationDaishouType;
  // 是否是校园站点
  public boolean schoolStation;

  public String deliveryServiceLabel;
  public String deliveryServiceLink;
  public String homeExpressLink;
  public boolean showAuthCode;//是否显示取件码
  /**
   * The explicit false matches the Java default, so leaving it out would change nothing.
   */
  public boolean stationPackage = false;
  public boolean canOpenBox;

  public static final String SUDIYI = "sudiyi.cn";
  public static final String NEED_SMS = "needSms";

  public static final String STATION_TYPE = "station";
  public static final String BOX_TYPE = "cab";
  /**
   * Coordinates are kept as text, so any use needs a null check and parsing.
   */
  public String boxLat;
  public String boxLng;
  public String boxTypeName;
  public String boxCpCode;

}
