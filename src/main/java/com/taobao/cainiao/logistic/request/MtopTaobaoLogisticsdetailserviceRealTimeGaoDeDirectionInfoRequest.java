package com.taobao.cainiao.logistic.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The query of the live route of a package being delivered: its order code.
 */
public class MtopTaobaoLogisticsdetailserviceRealTimeGaoDeDirectionInfoRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.taobao.logisticsdetailservice.realTimeGaoDeDirectionInfo";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    private String orderCode = null;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
}
