/*
 * Summary of one hurry-up work order whose primitive workOrderId reads 0 when never set.
 */
package com.milavan.wireless.mtop.business.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNHurryupServiceItem implements IMTOPDataObject {
    public String currentActionDesc;
    public String status;
    public String statusDesc;
    public long workOrderId;
}
