/*
 * Plain response holder for one partner entry: partner name and code, status code and description,
 * mail number, and two subtitle strings.
 */
package com.milavan.wireless.mtop.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TBLogisticPartnerItem implements IMTOPDataObject {
    public String partnerName;
    public String partnerCode;
    public String logisticStatus;
    public String logisticStatusDesc;
    public String subTitle2;
    public String mailNo;
    public String subtitle1;

    public TBLogisticPartnerItem() {
    }
}
