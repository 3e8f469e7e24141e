/*
 * Plain response payload for a proxy order-taking detail query: it carries client-and-order and
 * intrust result objects, a nullable Integer status and a primitive picked flag that defaults to
 * false.
 */
package com.milavan.wireless.mtop.response.data;

import com.milavan.wireless.mtop.datamodel.CNStationProxyOrderTakingClientAndOrderRes;
import com.milavan.wireless.mtop.datamodel.CNStationProxyOrderTakingIntrustRes;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationCrowdSourceServiceGetProxyOrderTakingDetailResponseData implements
        IMTOPDataObject {

    public CNStationProxyOrderTakingClientAndOrderRes clientAndOrderRes;

    public CNStationProxyOrderTakingIntrustRes intrustRes;

    public Integer status;

    public boolean isPicked;

}
