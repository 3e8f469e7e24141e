package com.milavan.wireless.mtop.business.datamodel;

import java.util.Date;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * MTOP data object for one step in an appeal flow, holding the actor nick, bizType, creation time,
 * an attachment path and two memo fields.
 */
public class AppealFlowDetailItem implements IMTOPDataObject {
    public String actorNick;
    public String attachPath;
    public String bizType;
    public Date gmtCreate;
    public String memo;
    public String memo1;
}
