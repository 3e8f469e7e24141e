/*
 * Request parameters for the channel item list call. The first four fields name the endpoint,
 * version and session needs, and the rest carry paging, channel, category and location.
 */
package com.milavan.wireless.grk.view.widget.horizontalview.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GrkQueryItemListByChannelRequest implements IMTOPDataObject {

    public String API_NAME="mtop.milavan.nbnetflow.grk.item.queryItemListByChannel";
    public String VERSION="1.0";
    public boolean NEED_ECODE= true;
    public boolean NEED_SESSION =true;

    public boolean isHomePage = false;
    public double  lng = 0.0;

    public long startRow = 0;

    public String taobaoAddressId = "";

    public long pageSize = 0;
     public String channelId = "";
     public long categoryId = 0;

    public double lat = 0.0;

}
