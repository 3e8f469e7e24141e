/*
 * Carries a list of ZBWorkingInfo orders, a string-to-string map of pingjia tag text, an order
 * count kept as a String, and a double fee total.
 */
package com.milavan.wireless.mtop.business.response.data;

import com.milavan.wireless.mtop.business.datamodel.ZBWorkingInfo;

import java.util.ArrayList;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetMyTasksResponseData implements IMTOPDataObject {
    public ArrayList<ZBWorkingInfo> commonOrderList;
    public Map<String, String> pingjiaTagConstants;
    /**
     * 接单总数
     */
    public String ordersReceived;
    /**
     * 交易额
     */
    public double feeSum;
}
