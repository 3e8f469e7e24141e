/*
 * mtop request object naming the querycityid API at version 1.0, needing neither ecode nor
 * session. Callers set latitude and longitude as strings, and both are null by default.
 */
package com.milavan.wireless.homepage.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessAppdivisionserviceQuerycityidRequest implements IMTOPDataObject{
	
    public String API_NAME="mtop.cnwireless.appdivisionservice.querycityid";
    public String VERSION="1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    
    public String latitude=null;
	public String longitude=null;

}
