/*
 * Request data object for a coupon list whose public fields default to couponType 1, status 1,
 * currentPage 1 and pageSize 150, so a bare instance asks for the first page.
 */
package com.milavan.wireless.mvp.model.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCouponListRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.milavan.nbmarketcenter.coupon.list";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    public long couponType = 1L;
    public long pageSize = 150L;
    public long currentPage = 1L;
    public long status = 1L;


}
