/*
 * Plain IMTOPDataObject holder with an address, a client picture URL, a creation time, remarks and
 * a fee that starts at 0.0.
 */
package com.milavan.wireless.mtop.business.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNStationProxyOrderTakingClientAndOrderRes implements
        IMTOPDataObject {
    public String address;
    public String clientPicURL;
    public String createTime;
	public double fee = 0.0;
	public String additionalRemarks;
}
