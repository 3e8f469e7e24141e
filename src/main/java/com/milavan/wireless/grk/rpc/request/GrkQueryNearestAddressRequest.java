/*
 * Request data object asking for the nearest site to a position, given as lng and lat, which both
 * default to zero.
 */
package com.milavan.wireless.grk.rpc.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 果然快
 * 查询用户当前位置的最近站点
 */

public class GrkQueryNearestAddressRequest implements IMTOPDataObject{
    public String API_NAME = "mtop.milavan.nbnetflow.grk.address.queryNearestAddress";

    public String VERSION = "1.0";

    public boolean NEED_ECODE = true;

    public boolean NEED_SESSION = true;

    public double lng = 0;

    public double lat = 0;
}
