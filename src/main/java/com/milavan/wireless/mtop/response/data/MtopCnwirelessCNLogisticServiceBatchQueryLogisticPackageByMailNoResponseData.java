/*
 * Batch package query payload: a list of ExpressItemInfo, the type nested in the time-express
 * count response.
 */
package com.milavan.wireless.mtop.response.data;

import com.milavan.wireless.mtop.response.MtopCnwirelessLogisticTimeExpressCountResponse;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNLogisticServiceBatchQueryLogisticPackageByMailNoResponseData implements IMTOPDataObject {
    public List<MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo> packageList;
}
