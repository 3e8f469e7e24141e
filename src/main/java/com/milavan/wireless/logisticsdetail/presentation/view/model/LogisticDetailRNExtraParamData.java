/*
 * Plain Serializable set of package fields such as status, partner, mail number, receiver phone
 * and package id; it is carried as packageJson inside LogisticDetailWeexParamData.
 */
package com.milavan.wireless.logisticsdetail.presentation.view.model;

import java.io.Serializable;

public class LogisticDetailRNExtraParamData implements Serializable {
    public String logisticsStatusDesc;

    public String partnerName;

    public String pkgSource;

    public String mailNo;

    public String partnerCode;

    public String pkgSourceDesc;

    public String receiverTel;

    public String lastLogisticDetail;

    public String logisticsStatus;

    public String iconFromSource;

    public long packageId;
}
