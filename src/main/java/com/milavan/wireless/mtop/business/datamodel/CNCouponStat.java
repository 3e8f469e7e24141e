/*
 * MTOP data object for a coupon summary: a count held as a string, a url, and a numeric
 * equityCount.
 */
package com.milavan.wireless.mtop.business.datamodel;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNCouponStat implements IMTOPDataObject {
    private String couponCnt;
    private String url;
    public long equityCount;

    public String getCouponCnt() {
        return this.couponCnt;
    }

    public void setCouponCnt(String couponCnt) {
        this.couponCnt = couponCnt;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // equityCount is left out; with couponCnt "3" and no url this gives
        // CNCouponStat{couponCnt='3', url='null'}.
        return "CNCouponStat{couponCnt='" + this.couponCnt + '\'' + ", url='" + this.url + '\'' + '}';
    }
}
