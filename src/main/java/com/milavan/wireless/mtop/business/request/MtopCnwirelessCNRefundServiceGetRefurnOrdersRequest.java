/*
 * Request data object for getRefurnOrders, a paged query. It holds the page size and the current
 * page as longs, next to the API name, version and two flags. The object only stores these values;
 * all paging logic lives with whoever reads them.
 */
package com.milavan.wireless.mtop.business.request;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 分页获取退件单
 */
public class MtopCnwirelessCNRefundServiceGetRefurnOrdersRequest implements IMTOPDataObject
{
	private String API_NAME = "mtop.cnwireless.CNRefundService.getRefurnOrders";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	
	/**
	 * Both paging values default to 0. Nothing here checks that pageSize is positive or says
	 * whether currentPage counts from 0 or 1, so the caller must supply values that fit.
	 */
	private long pageSize = 0l;
	private long currentPage = 0l;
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
	public long getPageSize() {
		// Both paging getters make the same dex2jar0 call, then return the stored long unchanged.
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return pageSize;
	}
	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}
	public long getCurrentPage() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return currentPage;
	}
	public void setCurrentPage(long currentPage) {
		this.currentPage = currentPage;
	}
	
}
