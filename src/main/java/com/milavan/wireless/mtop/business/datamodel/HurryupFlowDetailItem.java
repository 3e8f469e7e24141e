/*
 * Plain record with a creation Date, actor nick, phone, memo and attachment path.
 */
package com.milavan.wireless.mtop.business.datamodel;

import java.util.Date;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HurryupFlowDetailItem implements IMTOPDataObject {
    public Date   gmtCreate;
    public String actorNick;
	public String phone;
	public String memo;
	public String attachPath;
}
