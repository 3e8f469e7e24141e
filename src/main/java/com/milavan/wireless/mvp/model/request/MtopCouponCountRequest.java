/*
 * Request data object with only a public API name, version and two true flags, plus a static
 * volatile IpChange slot.
 */
package com.milavan.wireless.mvp.model.request;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCouponCountRequest implements IMTOPDataObject{
    public transient static volatile IpChange $ipChange;


    public String API_NAME = "mtop.com.milavan.cnactivitycenter.voucher.count.mainpage";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;


}
