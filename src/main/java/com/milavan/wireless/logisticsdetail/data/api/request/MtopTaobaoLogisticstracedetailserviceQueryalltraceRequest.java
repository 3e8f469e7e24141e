/*
 * Holds the request parameters for a logistics trace query as a mutable object implementing
 * IMTOPDataObject. It carries an API name, a version, two request flags, string identifiers such
 * as cpCode, mailNo and orderCode, and many boolean display options. Each field has a plain getter
 * and setter. No method validates, combines or copies values, so the object sends exactly what
 * callers last set.
 */
package com.milavan.wireless.logisticsdetail.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Every field is an instance field with a public setter. Two instances can therefore carry
 * different API names or versions, and a change to one does not affect another.
 */
public class MtopTaobaoLogisticstracedetailserviceQueryalltraceRequest implements IMTOPDataObject{
	/**
	 * Although named like a constant, this field is neither static nor final. setAPI_NAME replaces
	 * it for this object only.
	 */
	private String API_NAME = "mtop.taobao.logisticstracedetailservice.queryalltrace";
	/**
	 * Paired with API_NAME as the version string for that name. It defaults to "1.0" until
	 * setVERSION is called.
	 */
	private String VERSION = "1.0";
	/**
	 * Defaults to false while NEED_SESSION defaults to true. Callers who change neither get that
	 * combination.
	 */
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	/**
	 * String parameters start as null, so any value left unset stays null rather than empty.
	 */
	private String cpCode = null;
	/**
	 * Boolean options start as false, so only the flags a caller turns on are true.
	 */
	private boolean isShowComplaint = false;
	private boolean isShowStationProxyOrder = false;
	/**
	 * Kept as one opaque string. This class neither parses nor checks its contents.
	 */
	private String clientParams = null;
	private boolean isShowDeliveryProgress = false;
	private boolean isShowServiceProvider = false;
	private boolean isUnique = false;
	private boolean isShowAppointment = false;
	private boolean isStandardActionCode = false;
	private boolean isShowLastOneService = false;
	private boolean isAccoutOut = false;
	private String scene = null;
	/**
	 * Neither mailNo nor orderCode is required by this class. Both may stay null at the same time.
	 */
	private String mailNo = null;
	private boolean isShowProgressbar = false;
	private boolean isShowTemporalityService = false;
	private boolean isShowTradeDetail = false;
	private boolean isShowExpressMan = false;
	private boolean isShowConsignDetail = false;
	private boolean isShowCommonService = false;
	private boolean isOnlineService = false;
	private String appName = null;
	private boolean isShowAllDetail = false;
	private String actor = null;
	private boolean isShowExceptionDetail = false;
	private boolean ignoreInvalidNode = false;
	private boolean isStandard = false;
	private boolean isShowPingjia = false;
	private boolean isOrderByAction = false;
	private String orderCode = null;
	private boolean isShowItem = false;
	/**
	 * Getters return the stored field directly, with no defaulting or trimming.
	 */
	public String getAPI_NAME() {
		return API_NAME;
	}
	/**
	 * The parameter name differs from the field name, so the assignment needs no this qualifier.
	 */
	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}
	public String getVERSION() {
		return VERSION;
	}
	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}
	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}
	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}
	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}
	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}
	public String getCpCode() {
		return cpCode;
	}
	public void setCpCode(String cpCode) {
		this.cpCode = cpCode;
	}
	/**
	 * The field name already starts with "is", so the boolean getter is isIsShowComplaint. By
	 * JavaBeans naming, the pair isIsShowComplaint/setIsShowComplaint maps to a property named
	 * "isShowComplaint", which matches the field. The other "is" flags follow the same pattern.
	 */
	public boolean isIsShowComplaint() {
		return isShowComplaint;
	}
	public void setIsShowComplaint(boolean isShowComplaint) {
		this.isShowComplaint = isShowComplaint;
	}
	public boolean isIsShowStationProxyOrder() {
		return isShowStationProxyOrder;
	}
	public void setIsShowStationProxyOrder(boolean isShowStationProxyOrder) {
		this.isShowStationProxyOrder = isShowStationProxyOrder;
	}
	public String getClientParams() {
		return clientParams;
	}
	public void setClientParams(String clientParams) {
		this.clientParams = clientParams;
	}
	public boolean isIsShowDeliveryProgress() {
		return isShowDeliveryProgress;
	}
	public void setIsShowDeliveryProgress(boolean isShowDeliveryProgress) {
		this.isShowDeliveryProgress = isShowDeliveryProgress;
	}
	public boolean isIsShowServiceProvider() {
		return isShowServiceProvider;
	}
	public void setIsShowServiceProvider(boolean isShowServiceProvider) {
		this.isShowServiceProvider = isShowServiceProvider;
	}
	public boolean isIsUnique() {
		return isUnique;
	}
	public void setIsUnique(boolean isUnique) {
		this.isUnique = isUnique;
	}
	public boolean isIsShowAppointment() {
		return isShowAppointment;
	}
	public void setIsShowAppointment(boolean isShowAppointment) {
		this.isShowAppointment = isShowAppointment;
	}
	public boolean isIsStandardActionCode() {
		return isStandardActionCode;
	}
	public void setIsStandardActionCode(boolean isStandardActionCode) {
		this.isStandardActionCode = isStandardActionCode;
	}
	public boolean isIsShowLastOneService() {
		return isShowLastOneService;
	}
	public void setIsShowLastOneService(boolean isShowLastOneService) {
		this.isShowLastOneService = isShowLastOneService;
	}
	/**
	 * The name is used as spelled. The property derived from isIsAccoutOut/setIsAccoutOut is
	 * "isAccoutOut".
	 */
	public boolean isIsAccoutOut() {
		return isAccoutOut;
	}
	public void setIsAccoutOut(boolean isAccoutOut) {
		this.isAccoutOut = isAccoutOut;
	}
	public String getScene() {
		return scene;
	}
	public void setScene(String scene) {
		this.scene = scene;
	}
	public String getMailNo() {
		return mailNo;
	}
	public void setMailNo(String mailNo) {
		this.mailNo = mailNo;
	}
	public boolean isIsShowProgressbar() {
		return isShowProgressbar;
	}
	public void setIsShowProgressbar(boolean isShowProgressbar) {
		this.isShowProgressbar = isShowProgressbar;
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
	public boolean isIsShowExpressMan() {
		return isShowExpressMan;
	}
	public void setIsShowExpressMan(boolean isShowExpressMan) {
		this.isShowExpressMan = isShowExpressMan;
	}
	public boolean isIsShowConsignDetail() {
		return isShowConsignDetail;
	}
	public void setIsShowConsignDetail(boolean isShowConsignDetail) {
		this.isShowConsignDetail = isShowConsignDetail;
	}
	public boolean isIsShowCommonService() {
		return isShowCommonService;
	}
	public void setIsShowCommonService(boolean isShowCommonService) {
		this.isShowCommonService = isShowCommonService;
	}
	public boolean isIsOnlineService() {
		return isOnlineService;
	}
	public void setIsOnlineService(boolean isOnlineService) {
		this.isOnlineService = isOnlineService;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public boolean isIsShowAllDetail() {
		return isShowAllDetail;
	}
	public void setIsShowAllDetail(boolean isShowAllDetail) {
		this.isShowAllDetail = isShowAllDetail;
	}
	/**
	 * actor is a free-form string with no fixed set of allowed values enforced here.
	 */
	public String getActor() {
		return actor;
	}
	public void setActor(String actor) {
		this.actor = actor;
	}
	public boolean isIsShowExceptionDetail() {
		return isShowExceptionDetail;
	}
	public void setIsShowExceptionDetail(boolean isShowExceptionDetail) {
		this.isShowExceptionDetail = isShowExceptionDetail;
	}
	/**
	 * Unlike the other lowercase flags, this field has no "is" prefix. Its getter therefore has a
	 * single "is", and the derived property is "ignoreInvalidNode".
	 */
	public boolean isIgnoreInvalidNode() {
		return ignoreInvalidNode;
	}
	public void setIgnoreInvalidNode(boolean ignoreInvalidNode) {
		this.ignoreInvalidNode = ignoreInvalidNode;
	}
	public boolean isIsStandard() {
		return isStandard;
	}
	public void setIsStandard(boolean isStandard) {
		this.isStandard = isStandard;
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
	public String getOrderCode() {
		return orderCode;
	}
	/**
	 * Accepts any string, including null, and overwrites the earlier value without checks.
	 */
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public boolean isIsShowItem() {
		return isShowItem;
	}
	/**
	 * Setters return void, so calls cannot be chained. Each call changes only the one field it
	 * names.
	 */
	public void setIsShowItem(boolean isShowItem) {
		this.isShowItem = isShowItem;
	}
	
}
