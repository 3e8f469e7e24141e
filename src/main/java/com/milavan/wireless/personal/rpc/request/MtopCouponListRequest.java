/*
 * Request for the coupon list, naming the remote API and version and setting both NEED_ flags
 * true.
 */
package com.milavan.wireless.personal.rpc.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCouponListRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.milavan.nbmarketcenter.coupon.list";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    /**
     * All four paging and filter values are public with fixed defaults, so a caller can overwrite
     * them before sending.
     */
    public long couponType = 1;
    public long pageSize = 150;
    public long currentPage = 1;
    public long status = 1;
}
