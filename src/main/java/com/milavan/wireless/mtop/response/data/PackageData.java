/*
 * Payload holding a list of express item info entries; their type is nested inside another
 * response class.
 */
package com.milavan.wireless.mtop.response.data;

import com.milavan.wireless.mtop.response.MtopCnwirelessLogisticTimeExpressCountResponse;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageData implements IMTOPDataObject{
    public List<MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo> packageList;
}
