/*
 * Carries the service time list reply: setData stores a ServiceTimeAndMessage and getData returns
 * it, overriding the BaseOutDo accessor with that narrower type.
 */
package com.milavan.wireless.postman.data.api.response;

import com.milavan.wireless.postman.data.api.entity.ServiceTimeAndMessage;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopNborderfrontNbSenderOrderServiceQueryServiceTimeListResponse extends BaseOutDo {
    private ServiceTimeAndMessage data;

    @Override
    public ServiceTimeAndMessage getData() {
        return data;
    }

    public void setData(ServiceTimeAndMessage data) {
        this.data = data;
    }


}
