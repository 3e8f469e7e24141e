/*
 * Request parameters for the shop list call. It names its endpoint and version in fields and sends
 * location, address id and channel id.
 */
package com.milavan.wireless.grk.view.widget.horizontalview.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GrkQueryShopListRequest implements IMTOPDataObject {


    public String API_NAME = "mtop.milavan.nbnetflow.grk.shop.list.query";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    public double lng = 0.0;

    public String taobaoAddressId = "";

    public double lat = 0.0;

    public String channelId = "";
}
