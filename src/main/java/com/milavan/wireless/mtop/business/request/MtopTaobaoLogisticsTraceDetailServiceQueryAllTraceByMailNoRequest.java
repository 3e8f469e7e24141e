/*
 * Request bean for queryAllTraceByMailNo at version 3.0. A waybill number and optional carrier
 * code identify the shipment, three more strings (actor, appName, scene) describe the caller, and
 * twenty-one boolean switches, mostly named isShow..., select options. Every switch starts false
 * and every string null. Each field has one getter and one setter that copy values straight
 * through, and the getters for fields named isX are spelled isIsX so the bean property name
 * matches the field.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoLogisticsTraceDetailServiceQueryAllTraceByMailNoRequest implements IMTOPDataObject {

    /**
     * The API name and version 3.0 are ordinary mutable fields. The order-code request in this
     * package uses a different API and version 2.0, so the two beans aren't interchangeable even
     * though their switches overlap.
     */
    private String API_NAME = "mtop.taobao.LogisticsTraceDetailService.queryAllTraceByMailNo";
    private String VERSION = "3.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * Every switch below starts false, so a caller turns on only the ones it needs; because they
     * are primitives, an unset switch is indistinguishable from an explicit false.
     */
    private boolean isShowTemporalityService = false;
    private boolean isShowLastOneService = false;
    private String actor = null;
    private boolean isStandardActionCode = false;
    private boolean isShowComplaint = false;
    /**
     * mailNo and cpCode start null, and nothing here requires either, so a bean with no waybill
     * number can still be built.
     */
    private String mailNo = null;
    private boolean isUnique = false;
    private boolean isShowAllDetail = false;
    private boolean isShowConsignDetail = false;
    private boolean isShowTradeDetail = false;
    private boolean isShowServiceProvider = false;
    /**
     * This is the one switch not named isX; its getter is isIgnoreInvalidNode, so a JavaBeans
     * reader sees the property ignoreInvalidNode, matching the field.
     */
    private boolean ignoreInvalidNode = false;
    private boolean isAccoutOut = false;
    private String cpCode = null;
    private boolean isShowDeliveryProgress = false;
    private String appName = null;
    private boolean isShowProgressbar = false;
    private boolean isShowPingjia = false;
    private boolean isOrderByAction = false;
    private boolean isShowExceptionDetail = false;
    private boolean isShowStationProxyOrder = false;
    private boolean isShowCommonService = false;
    private boolean isShowItem = false;
    /**
     * Like actor and appName, scene is a string passed through unchanged; this class attaches no
     * allowed values to it.
     */
    private String scene = null;
    private boolean isShowExpressMan = false;
    private boolean isStandard = false;

    /**
     * getAPI_NAME maps to the bean property API_NAME, because JavaBeans keeps a name unchanged
     * when its first two letters are both capitals.
     */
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

    /**
     * NEED_ECODE is a boolean, so it has an is getter; the derived bean property is still
     * NEED_ECODE for the same capitals rule.
     */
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
     * Getters for isX fields are named isIsX. JavaBeans strips the is prefix, so this getter maps
     * to the property isShowTemporalityService, the same as the field; renaming it to
     * isShowTemporalityService() would make the property showTemporalityService instead.
     */
    public boolean isIsShowTemporalityService() {
        return isShowTemporalityService;
    }

    public void setIsShowTemporalityService(boolean isShowTemporalityService) {
        this.isShowTemporalityService = isShowTemporalityService;
    }

    public boolean isIsShowLastOneService() {
        return isShowLastOneService;
    }

    public void setIsShowLastOneService(boolean isShowLastOneService) {
        this.isShowLastOneService = isShowLastOneService;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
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

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public boolean isIsUnique() {
        return isUnique;
    }

    public void setIsUnique(boolean isUnique) {
        this.isUnique = isUnique;
    }

    public boolean isIsShowAllDetail() {
        return isShowAllDetail;
    }

    public void setIsShowAllDetail(boolean isShowAllDetail) {
        this.isShowAllDetail = isShowAllDetail;
    }

    public boolean isIsShowConsignDetail() {
        return isShowConsignDetail;
    }

    public void setIsShowConsignDetail(boolean isShowConsignDetail) {
        this.isShowConsignDetail = isShowConsignDetail;
    }

    public boolean isIsShowTradeDetail() {
        return isShowTradeDetail;
    }

    public void setIsShowTradeDetail(boolean isShowTradeDetail) {
        this.isShowTradeDetail = isShowTradeDetail;
    }

    public boolean isIsShowServiceProvider() {
        return isShowServiceProvider;
    }

    public void setIsShowServiceProvider(boolean isShowServiceProvider) {
        this.isShowServiceProvider = isShowServiceProvider;
    }

    public boolean isIgnoreInvalidNode() {
        return ignoreInvalidNode;
    }

    public void setIgnoreInvalidNode(boolean ignoreInvalidNode) {
        this.ignoreInvalidNode = ignoreInvalidNode;
    }

    public boolean isIsAccoutOut() {
        return isAccoutOut;
    }

    public void setIsAccoutOut(boolean isAccoutOut) {
        this.isAccoutOut = isAccoutOut;
    }

    public String getCpCode() {
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public boolean isIsShowDeliveryProgress() {
        return isShowDeliveryProgress;
    }

    public void setIsShowDeliveryProgress(boolean isShowDeliveryProgress) {
        this.isShowDeliveryProgress = isShowDeliveryProgress;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isIsShowProgressbar() {
        return isShowProgressbar;
    }

    public void setIsShowProgressbar(boolean isShowProgressbar) {
        this.isShowProgressbar = isShowProgressbar;
    }

    public boolean isIsShowPingjia() {
        return isShowPingjia;
    }

    public void setIsShowPingjia(boolean isShowPingjia) {
        this.isShowPingjia = isShowPingjia;
    }

    public boolean isIsOrderByAction() {
        return isOrderByAction;
    }

    public void setIsOrderByAction(boolean isOrderByAction) {
        this.isOrderByAction = isOrderByAction;
    }

    public boolean isIsShowExceptionDetail() {
        return isShowExceptionDetail;
    }

    public void setIsShowExceptionDetail(boolean isShowExceptionDetail) {
        this.isShowExceptionDetail = isShowExceptionDetail;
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

    public boolean isIsShowItem() {
        return isShowItem;
    }

    public void setIsShowItem(boolean isShowItem) {
        this.isShowItem = isShowItem;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public boolean isIsShowExpressMan() {
        return isShowExpressMan;
    }

    public void setIsShowExpressMan(boolean isShowExpressMan) {
        this.isShowExpressMan = isShowExpressMan;
    }

    /**
     * isStandard is a separate switch from isStandardActionCode, and setting one leaves the other
     * as it was.
     */
    public boolean isIsStandard() {
        return isStandard;
    }

    public void setIsStandard(boolean isStandard) {
        this.isStandard = isStandard;
    }
}
