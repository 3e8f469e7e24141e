/*
 * Query for the send-entry data, carrying the app version and key plus the user's position. Unlike
 * the other requests, its coordinates are primitive doubles, so unset ones read 0.0 rather than
 * null.
 */
package com.milavan.wireless.cabinet.data.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CabinetQuerySenderEntryRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.nborderfront.boxservice.querysendentry";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    //app版本号
	public long appVersion;
	public String bannerType;
    //纬度
	public double latitude;
    //app标识
	public String appKey;
    //经度
	public double longitude;

}
