/*
 * Event carrying a list of ZBWaitForTakeOrdersInfo items, a registered flag, a string map and the
 * endFee and endId values. The constructor sets all of these public fields. endFee and endId are
 * boxed types, so they may be null, and unboxing them without a check would throw.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.datamodel.ZBWaitForTakeOrdersInfo;

import java.util.ArrayList;
import java.util.Map;

public class WaitForTakeOrdersEvent extends BaseEvent {
    public  Double endFee;
    public  Long endId;
    public ArrayList<ZBWaitForTakeOrdersInfo> list;
    public  Map<String, String> map;
    public boolean  registered;
    public WaitForTakeOrdersEvent(boolean success,boolean registered,ArrayList<ZBWaitForTakeOrdersInfo> list,
                                         Map<String, String> map, Double endFee, Long endId) {
        super(success);
        this.registered=registered;
        this.list=list;
        this.map=map;
        this.endFee=endFee;
        this.endId=endId;
    }
}
