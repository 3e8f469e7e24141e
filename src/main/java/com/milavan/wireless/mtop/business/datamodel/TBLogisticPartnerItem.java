/*
 * Plain mtop data holder for a logistics partner entry, with status, partner, mail number and
 * subtitle strings.
 */
package com.milavan.wireless.mtop.business.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TBLogisticPartnerItem implements IMTOPDataObject {
    public String logisticStatus;
    public String logisticStatusDesc;
    public String partnerCode;
    public String partnerName;
    public String mailNo;
    public String subTitle2;
    public String subtitle1;
}
