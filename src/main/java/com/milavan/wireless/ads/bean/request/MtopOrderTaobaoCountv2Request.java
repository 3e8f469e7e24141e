package com.milavan.wireless.ads.bean.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Counts the user's Taobao orders in the given tabs (e.g. "waitPay").
 * Mtop:mtop.order.taobao.countv2
 */
public class MtopOrderTaobaoCountv2Request implements IMTOPDataObject {
    public String API_NAME = "mtop.order.taobao.countv2";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    private String tabCodes = null;

    public String getTabCodes() {
        return tabCodes;
    }

    public void setTabCodes(String tabCodes) {
        this.tabCodes = tabCodes;
    }
}
