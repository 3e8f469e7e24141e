package com.taobao.cainiao.logistic.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks for the pick-up authorization code of a package by its logistics order code and mail
 * number (the same API as the app's logistic detail request).
 */
public class MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.cnwireless.CNLogisticDetailService.obtainAuthCodeByOrderCode";
    public String VERSION = "2.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    public String lgOrderCode = null;
    public String mailNo = null;
}
