/*
 * Request data object for modifyStationOrderStatusByStationOrderId. Besides the API name, version
 * and two flags, it carries three long identifiers: user, station and station order. A caller sets
 * these before handing the object on. Unlike the postman query request, NEED_ECODE starts as true
 * here.
 */
package com.milavan.wireless.mtop.business.request;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 按驿站订单ID修改驿站订单的状态
 */
public class MtopCnwirelessCNPostStationServiceModifyStationOrderStatusByStationOrderIdRequest implements IMTOPDataObject
{
	private String API_NAME = "mtop.cnwireless.CNPostStationService.modifyStationOrderStatusByStationOrderId";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	
	/**
	 * All three ids default to 0L. A getter on an id that was never set returns 0, which cannot be
	 * told apart from an explicit zero. No setter checks for negative or zero values.
	 */
	private long userId = 0L;
	private long stationId = 0L;
	private long stationOrderId = 0L;

	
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
	public long getUserId() {
		// Each id getter makes the same dex2jar0 call before reading its field. The value returned
		// is just the stored long.
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public long getStationId() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return stationId;
	}
	public void setStationId(long stationId) {
		this.stationId = stationId;
	}
	public long getStationOrderId() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return stationOrderId;
	}
	public void setStationOrderId(long stationOrderId) {
		this.stationOrderId = stationOrderId;
	}
	

}
