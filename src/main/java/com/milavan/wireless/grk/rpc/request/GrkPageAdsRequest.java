/*
 * Request data object for the page ads query, holding API name, version, flags, coordinates that
 * default to zero, and a fixed default banner type.
 */
package com.milavan.wireless.grk.rpc.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 果然快
 * 首页顶栏请求实体
 */

public class GrkPageAdsRequest implements IMTOPDataObject{
    public String API_NAME = "mtop.milavan.nbnetflow.guorankuai.ads.query";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    public double longitude = 0;
    public double latitude = 0;
    public String bannerType = "guorankuai_home_banner";
}
