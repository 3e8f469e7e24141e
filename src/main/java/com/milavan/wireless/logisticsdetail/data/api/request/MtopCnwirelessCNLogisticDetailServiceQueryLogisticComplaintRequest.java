/*
 * Request for the logistics complaint query, API version 1.0 with NEED_ECODE false and
 * NEED_SESSION true. It carries a waybill number and a carrier code, and its answer is read
 * through the complaint response class as QueryLogisticComplaintResponseData.
 */
package com.milavan.wireless.logisticsdetail.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNLogisticDetailServiceQueryLogisticComplaintRequest implements IMTOPDataObject
{
    /**
     * Each metadata value belongs to its own instance, so calling setAPI_NAME or setVERSION on one
     * request leaves every other instance unchanged.
     */
    private String API_NAME  = "mtop.cnwireless.CNLogisticDetailService.queryLogisticComplaint";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;

    /**
     * mailNo and cpCode default to null, and their getters return null until the setters are
     * called.
     */
    private String mailNo = null;
    private String cpCode = null;// 物流公司code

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

    public String getMailNo()
    {
        return mailNo;
    }

    public void setMailNo(String mailNo)
    {
        this.mailNo = mailNo;
    }

	/**
	 * @return the cpCode
	 */
	public String getCpCode() {
		return cpCode;
	}

	/**
	 * @param cpCode the cpCode to set
	 */
	public void setCpCode(String cpCode) {
		this.cpCode = cpCode;
	}

}
