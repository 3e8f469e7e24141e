package com.taobao.cainiao.logistic.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The query of a package's logistic detail by its package id, order code or mail number.
 */
public class MtopMilavanLogisticsdetailPackagesPidOrderCodeMailNoGetRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.milavan.logisticsdetail.packages.pid.ordercode.mailno.get";

    public String VERSION = "1.0";

    public boolean NEED_ECODE = false;

    public boolean NEED_SESSION = true;

    private long lpcPackageId = 0;
    private String orderCode = null;
    private String mailNo = null;
    private String resCode = null;
    public String appName = null;
    private String clientParams = null;

    public long getLpcPackageId() {
        return lpcPackageId;
    }

    public void setLpcPackageId(long lpcPackageId) {
        this.lpcPackageId = lpcPackageId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getClientParams() {
        return clientParams;
    }

    public void setClientParams(String clientParams) {
        this.clientParams = clientParams;
    }
}
