/*
 * Carries the outcome of a delivery time query; the list of delivery entries is attached through
 * setData after construction, and getData returns null until then.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.datamodel.QueryDeliveryCpDTO;

import java.util.ArrayList;

public class QueryDeliveryTimeEvent extends BaseEvent {
    private ArrayList<QueryDeliveryCpDTO> queryDeliveryList;
    public QueryDeliveryTimeEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public void setData(ArrayList<QueryDeliveryCpDTO> queryDeliveryList) {
        this.queryDeliveryList = queryDeliveryList;
    }

    public ArrayList<QueryDeliveryCpDTO> getData() {
        return queryDeliveryList;
    }
}
