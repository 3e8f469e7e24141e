/*
 * Request object for the querypackagemapmodelinfo endpoint. It is pinned to version 3.7 rather
 * than 1.0, and both flags default to true. Its only parameter is orderCode.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 根据菜鸟运单号返回包裹地图模式信息
 */
public class MtopCnwirelessCnlogisticdetailserviceQuerypackagemapmodelinfoRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.cnwireless.cnlogisticdetailservice.querypackagemapmodelinfo";
    private String VERSION = "3.7";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    /**
     * Has no default value, so unless setOrderCode is called the request carries null here.
     */
    private String orderCode = null;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

}
