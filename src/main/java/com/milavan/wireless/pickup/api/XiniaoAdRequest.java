/*
 * Request object for the API named in API_NAME, sending a station code and an app type that
 * defaults to 2.
 */
package com.milavan.wireless.pickup.api;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class XiniaoAdRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.xiniao.commecrial.pit.get";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    public String stationCode;//菜鸟站点ID
    public int appType = 2;//应用类型
}
