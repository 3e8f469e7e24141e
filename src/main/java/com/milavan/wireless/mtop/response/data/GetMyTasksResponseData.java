/*
 * Courier task summary: fee total, the received-orders value as a string, the order list and a map
 * of pingjia tag constants.
 */
package com.milavan.wireless.mtop.response.data;

import com.milavan.wireless.mtop.datamodel.ZBWorkingInfo;

import java.util.ArrayList;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetMyTasksResponseData implements IMTOPDataObject {
    public double feeSum;
    public String ordersReceived;
    public ArrayList<ZBWorkingInfo> commonOrderList;
    public Map<String, String> pingjiaTagConstants;
}
