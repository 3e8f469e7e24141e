/*
 * Request data object for queryLogisticsCompanyInfoList. It holds the API name, the version, two
 * flags that are both false by default, and two string parameters, source and userId. Every member
 * is a plain getter or setter with no checks.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 查询物流公司信息列表
 */
public class MtopCnwirelessCNPostStationServiceQueryLogisticsCompanyInfoListRequest implements IMTOPDataObject
{
	private String API_NAME = "mtop.cnwireless.CNPostStationService.queryLogisticsCompanyInfoList";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;
	
	/**
	 * Both parameters start as null. Their setters accept any string, null included, so skipping a
	 * setter leaves that parameter null.
	 */
	private String source = null;
	/**
	 * userId is a String here, while the station order status request stores its userId as a long.
	 */
	private String userId = null;
	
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
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
