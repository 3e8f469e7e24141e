/*
 * MTOP data object for the state of an appeal: work order id, status and its description, current
 * action text, the appealed and canAppeal flags, and the list of action items.
 */
package com.milavan.wireless.mtop.business.datamodel;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNAppealFlowDetail implements IMTOPDataObject {
    public ArrayList<AppealFlowDetailItem> actionList;
    public boolean appealed;
    public boolean canAppeal;
    public String currentActionDesc;
    public String status;
    public String statusDesc;
    public long workOrderId;
}
