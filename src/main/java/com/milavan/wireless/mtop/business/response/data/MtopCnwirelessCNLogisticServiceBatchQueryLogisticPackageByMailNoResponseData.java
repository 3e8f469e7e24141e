/*
 * Holds packageList, a list of ExpressItemInfo entries nested in
 * MtopCnwirelessLogisticTimeExpressCountResponse; PackageData declares a field with the same
 * element type.
 */
package com.milavan.wireless.mtop.business.response.data;

import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNLogisticServiceBatchQueryLogisticPackageByMailNoResponseData implements IMTOPDataObject{
    public List<MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo> packageList;

}
