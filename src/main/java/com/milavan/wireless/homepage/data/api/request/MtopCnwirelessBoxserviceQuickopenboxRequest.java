/*
 * Request data object for the quick open-box call. The first four public fields give the API name,
 * the version and whether encoding and a session are needed. The rest carry waybill, carrier,
 * order code and coordinates, which default to null and 0.0.
 */
package com.milavan.wireless.homepage.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Description: 智能箱开箱
 */
@Deprecated
public class MtopCnwirelessBoxserviceQuickopenboxRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.cnwireless.boxservice.quickopenbox";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    /**
     * mailno: 运单号
     * cpCode: 物流公司代码
     * orderCode: 用于第三方辅助开箱用的code
     * latitude：纬度
     * longitude：经度
     */
    public String mailno = null;
    public String cpCode = null;
    public double latitude = 0.0d;
    public String orderCode = null;
    public double longitude = 0.0d;
}
