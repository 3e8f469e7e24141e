/*
 * Request data object for the home channel call, with public fields for API name, version, both
 * flags set true, coordinates and address id.
 */
package com.milavan.wireless.grk.rpc.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 果然快
 * 首页频道接口请求实体
 */

public class GrkHomeChannelRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.nbnetflow.grk.home";

    public String VERSION = "1.0";

    public boolean NEED_ECODE = true;

    public boolean NEED_SESSION = true;

    public double lng = 0;

    public String taobaoAddressId = "";

    public double lat = 0;
}
