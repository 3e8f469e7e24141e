/*
 * Request bean for queryAllTraceListOrderCode at version 2.0, which looks up traces by an order
 * code instead of a waybill number. It carries the same twenty-one boolean switches as the
 * queryAllTraceByMailNo bean, declared in a different order, plus actor and appName strings, but
 * it has no mailNo, cpCode or scene. All switches start false and all strings null. Every accessor
 * is a straight getter or setter with no validation, so any combination of values is accepted.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoLogisticsTraceDetailServiceQueryAllTraceListOrderCodeRequest implements IMTOPDataObject {

    /**
     * The API name and version are set when the object is created but can be changed through
     * setters; both flags start true, as in the by-mail-number bean.
     */
    private String API_NAME = "mtop.taobao.LogisticsTraceDetailService.queryAllTraceListOrderCode";
    private String VERSION = "2.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * The field order differs from the by-mail-number bean. Each switch is reached only through
     * its own accessor, so order has no effect within this class; copy settings between the two
     * beans by name, not by position.
     */
    private boolean isShowTemporalityService = false;
    private boolean isShowTradeDetail = false;
    private boolean isShowConsignDetail = false;
    private boolean isShowServiceProvider = false;
    /**
     * 发货编号
     */
    private String orderCode = null;
    private boolean ignoreInvalidNode = false;
    private boolean isShowLastOneService = false;
    private boolean isAccoutOut = false;
    private String actor = null;
    private boolean isShowDeliveryProgress = false;
    private boolean isStandardActionCode = false;
    private boolean isShowComplaint = false;
    private String appName = null;
    private boolean isShowPingjia = false;
    private boolean isShowProgressbar = false;
    private boolean isShowExceptionDetail = false;
    private boolean isOrderByAction = false;
    private boolean isShowStationProxyOrder = false;
    private boolean isShowCommonService = false;
    private boolean isUnique = false;
    private boolean isShowItem = false;
    private boolean isShowAllDetail = false;
    private boolean isShowExpressMan = false;
    private boolean isStandard = false;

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

    /**
     * NEED_SESSION starts true, and since the field is per instance rather than static, a setter
     * call on one object leaves every other object at the default.
     */
    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public boolean isIsShowTemporalityService() {
        return isShowTemporalityService;
    }

    public void setIsShowTemporalityService(boolean isShowTemporalityService) {
        this.isShowTemporalityService = isShowTemporalityService;
    }

    public boolean isIsShowTradeDetail() {
        return isShowTradeDetail;
    }

    public void setIsShowTradeDetail(boolean isShowTradeDetail) {
        this.isShowTradeDetail = isShowTradeDetail;
    }

    public boolean isIsShowConsignDetail() {
        return isShowConsignDetail;
    }

    public void setIsShowConsignDetail(boolean isShowConsignDetail) {
        this.isShowConsignDetail = isShowConsignDetail;
    }

    public boolean isIsShowServiceProvider() {
        return isShowServiceProvider;
    }

    public void setIsShowServiceProvider(boolean isShowServiceProvider) {
        this.isShowServiceProvider = isShowServiceProvider;
    }

    /**
     * orderCode is the only shipment identifier here. It starts null, and setOrderCode stores
     * whatever it is given, including an empty string.
     */
    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * isIgnoreInvalidNode is the only getter here without the doubled is, because its field name
     * doesn't start with is.
     */
    public boolean isIgnoreInvalidNode() {
        return ignoreInvalidNode;
    }

    public void setIgnoreInvalidNode(boolean ignoreInvalidNode) {
        this.ignoreInvalidNode = ignoreInvalidNode;
    }

    public boolean isIsShowLastOneService() {
        return isShowLastOneService;
    }

    public void setIsShowLastOneService(boolean isShowLastOneService) {
        this.isShowLastOneService = isShowLastOneService;
    }

    /**
     * isIsAccoutOut and setIsAccoutOut keep the field's spelling, so the derived bean property is
     * isAccoutOut; match that spelling wherever it is referred to by name.
     */
    public boolean isIsAccoutOut() {
        return isAccoutOut;
    }

    public void setIsAccoutOut(boolean isAccoutOut) {
        this.isAccoutOut = isAccoutOut;
    }

    /**
     * actor and appName are the only strings besides orderCode; both start null and pass through
     * unchanged.
     */
    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public boolean isIsShowDeliveryProgress() {
        return isShowDeliveryProgress;
    }

    public void setIsShowDeliveryProgress(boolean isShowDeliveryProgress) {
        this.isShowDeliveryProgress = isShowDeliveryProgress;
    }

    public boolean isIsStandardActionCode() {
        return isStandardActionCode;
    }

    public void setIsStandardActionCode(boolean isStandardActionCode) {
        this.isStandardActionCode = isStandardActionCode;
    }

    public boolean isIsShowComplaint() {
        return isShowComplaint;
    }

    public void setIsShowComplaint(boolean isShowComplaint) {
        this.isShowComplaint = isShowComplaint;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isIsShowPingjia() {
        return isShowPingjia;
    }

    public void setIsShowPingjia(boolean isShowPingjia) {
        this.isShowPingjia = isShowPingjia;
    }

    public boolean isIsShowProgressbar() {
        return isShowProgressbar;
    }

    public void setIsShowProgressbar(boolean isShowProgressbar) {
        this.isShowProgressbar = isShowProgressbar;
    }

    public boolean isIsShowExceptionDetail() {
        return isShowExceptionDetail;
    }

    public void setIsShowExceptionDetail(boolean isShowExceptionDetail) {
        this.isShowExceptionDetail = isShowExceptionDetail;
    }

    public boolean isIsOrderByAction() {
        return isOrderByAction;
    }

    public void setIsOrderByAction(boolean isOrderByAction) {
        this.isOrderByAction = isOrderByAction;
    }

    public boolean isIsShowStationProxyOrder() {
        return isShowStationProxyOrder;
    }

    public void setIsShowStationProxyOrder(boolean isShowStationProxyOrder) {
        this.isShowStationProxyOrder = isShowStationProxyOrder;
    }

    public boolean isIsShowCommonService() {
        return isShowCommonService;
    }

    public void setIsShowCommonService(boolean isShowCommonService) {
        this.isShowCommonService = isShowCommonService;
    }

    /**
     * isUnique defaults to false like every other switch, so the flag stays off unless
     * setIsUnique(true) is called.
     */
    public boolean isIsUnique() {
        return isUnique;
    }

    public void setIsUnique(boolean isUnique) {
        this.isUnique = isUnique;
    }

    public boolean isIsShowItem() {
        return isShowItem;
    }

    public void setIsShowItem(boolean isShowItem) {
        this.isShowItem = isShowItem;
    }

    public boolean isIsShowAllDetail() {
        return isShowAllDetail;
    }

    public void setIsShowAllDetail(boolean isShowAllDetail) {
        this.isShowAllDetail = isShowAllDetail;
    }

    public boolean isIsShowExpressMan() {
        return isShowExpressMan;
    }

    public void setIsShowExpressMan(boolean isShowExpressMan) {
        this.isShowExpressMan = isShowExpressMan;
    }

    public boolean isIsStandard() {
        return isStandard;
    }

    /**
     * The last two switches, isShowExpressMan and isStandard, are independent of
     * isStandardActionCode and of each other.
     */
    public void setIsStandard(boolean isStandard) {
        this.isStandard = isStandard;
    }
}
