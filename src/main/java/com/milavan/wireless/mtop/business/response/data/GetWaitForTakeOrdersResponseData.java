/*
 * Carries a list of ZBWaitForTakeOrdersInfo orders with a pingjia tag map, plus end values and a
 * registration flag.
 */
package com.milavan.wireless.mtop.business.response.data;

import com.milavan.wireless.mtop.business.datamodel.ZBWaitForTakeOrdersInfo;

import java.util.ArrayList;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetWaitForTakeOrdersResponseData implements IMTOPDataObject {
    public ArrayList<ZBWaitForTakeOrdersInfo> orders;
    public Map<String, String> pingjiaTagConstants;
	/**
	 * endId and endFee are boxed Long and Double, so they can be null, unlike the primitive
	 * isIntrustRegistered, which defaults to false.
	 */
	public Long endId;
	public Double endFee;
    /**
     * 表示是否已被推送过入驻请求
     */
    public boolean isIntrustRegistered;
}
