/*
 * Holds result, an ArrayList of CpInfo entries, the same type that LogisticsPackageItem uses for
 * cp.
 */
package com.milavan.wireless.mtop.business.response.data;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoLogisticsDetailTraceQueryServiceQueryCpByMailNoResponseData implements IMTOPDataObject{
    public ArrayList<CpInfo> result;
}
