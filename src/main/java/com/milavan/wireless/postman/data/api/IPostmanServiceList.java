/*
 * Declares one query for same-city services between sender and receiver info at a depart time.
 */
package com.milavan.wireless.postman.data.api;

import com.milavan.wireless.postman.data.api.entity.entry.CustomInfo;

public interface IPostmanServiceList {

    void querySameCityServiceList(final CustomInfo customInfo, CustomInfo receiveCustomInfo, long departTime, boolean getSubscribeTime);
}
