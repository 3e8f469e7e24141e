/*
 * Combines a client-and-order result, an intrust result, a boxed Integer status and an isPicked
 * flag. Because status can be null, unboxing it without a check throws NullPointerException.
 */
package com.milavan.wireless.mtop.business.response.data;

import com.milavan.wireless.mtop.business.datamodel.CNStationProxyOrderTakingClientAndOrderRes;
import com.milavan.wireless.mtop.business.datamodel.CNStationProxyOrderTakingIntrustRes;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationCrowdSourceServiceGetProxyOrderTakingDetailResponseData implements
        IMTOPDataObject {
    public CNStationProxyOrderTakingClientAndOrderRes clientAndOrderRes;
    public CNStationProxyOrderTakingIntrustRes intrustRes;
    public Integer status;
    public boolean isPicked;
}
