/*
 * Request data object for the one-tap open call. It pairs a fixed API name, version and encoding
 * and session flags with package, carrier, station and location fields. Strings default to null,
 * coordinates to 0.0 and openAgain to false, so any field left unset keeps those values.
 */
package com.milavan.wireless.homepage.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Description: 一键开箱request
 */
public class MtopMilavanGuoguoGuiOneOpenRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.guoguo.gui.oneopen";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    public String cpCode = null;            //快递公司代码
    public double latitude = 0.0d;          // 纬度
    public String packageId = null;         //包裹id
    public boolean openAgain = false;       //是否重复开箱
    public String source = null;            //用户位置
    public String packageType = null;       //包裹类型
    public String stationId = null;         //驿站ID
    public double longitude = 0.0d;         // 经度
}
