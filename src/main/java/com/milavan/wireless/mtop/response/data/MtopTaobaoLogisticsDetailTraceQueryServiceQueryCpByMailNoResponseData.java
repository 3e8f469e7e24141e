/*
 * Carries a single list of CpInfo objects as its result.
 */
package com.milavan.wireless.mtop.response.data;

import com.milavan.wireless.logisticsdetail.data.api.entity.CpInfo;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoLogisticsDetailTraceQueryServiceQueryCpByMailNoResponseData implements IMTOPDataObject {
    /**
     * The concrete ArrayList type and public, so it is read directly; null until assigned.
     */
    public ArrayList<CpInfo> result;
}
