/*
 * Orders waiting to be taken, with an end fee and end id, an intrust-registration flag, the order
 * list and the pingjia tag constants map; endFee and endId are boxed, so they may be null.
 */
package com.milavan.wireless.mtop.response.data;

import com.milavan.wireless.mtop.datamodel.ZBWaitForTakeOrdersInfo;

import java.util.ArrayList;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetWaitForTakeOrdersResponseData implements IMTOPDataObject {
    public Double endFee;
    public Long endId;
    // 是否托管默认入驻
    public boolean isIntrustRegistered;
    public ArrayList<ZBWaitForTakeOrdersInfo> orders;

    public Map<String, String> pingjiaTagConstants;
}
