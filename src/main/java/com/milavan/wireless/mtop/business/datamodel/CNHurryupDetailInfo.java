/*
 * MTOP data object for a hurry-up work order's detail, with status, description, current action
 * text and flow items; its workOrderId is a boxed Long, so it can be null, unlike the primitive id
 * in CNHurryupServiceItem.
 */
package com.milavan.wireless.mtop.business.datamodel;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNHurryupDetailInfo implements IMTOPDataObject {
    public List<HurryupFlowDetailItem> actionList;
    public String currentActionDesc;
    public String status;
    public String statusDesc;
    public Long workOrderId;
}
