/*
 * Request data object for getCancelReason. It carries operatorType, orderSource and orderStatus
 * next to the API name, version and two flags. Both flags default to false here.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取发货单取消的原因list
 */
public class MtopCnwirelessCNSenderServiceGetCancelReasonRequest implements IMTOPDataObject
{
	private String API_NAME = "mtop.cnwireless.CNSenderService.getCancelReason";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	/**
	 * NEED_SESSION defaults to false, as it does in the logistics company query. Every other
	 * request here starts with it set to true.
	 */
	private boolean NEED_SESSION = false;
	
	/**
	 * All three parameters start as null and are stored exactly as set. Nothing here restricts
	 * them to a fixed set of values.
	 */
	private String operatorType = null;
	private String orderSource = null;
	private String orderStatus = null;
	
    public String getAPI_NAME()
    {
        return API_NAME;
    }
    public void setAPI_NAME(String API_NAME)
    {
        this.API_NAME = API_NAME;
    }
    
    public String getVERSION()
    {
        return VERSION;
    }
    public void setVERSION(String VERSION)
    {
        this.VERSION = VERSION;
    }
    
    public boolean isNEED_ECODE()
    {
        return NEED_ECODE;
    }
    public void setNEED_ECODE(boolean NEED_ECODE)
    {
        this.NEED_ECODE = NEED_ECODE;
    }
    
    public boolean isNEED_SESSION()
    {
        return NEED_SESSION;
    }
    public void setNEED_SESSION(boolean NEED_SESSION)
    {
        this.NEED_SESSION = NEED_SESSION;
    }
	public String getOperatorType() {
		return operatorType;
	}
	public void setOperatorType(String operatorType) {
		this.operatorType = operatorType;
	}
	public String getOrderSource() {
		return orderSource;
	}
	public void setOrderSource(String orderSource) {
		this.orderSource = orderSource;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	
}
