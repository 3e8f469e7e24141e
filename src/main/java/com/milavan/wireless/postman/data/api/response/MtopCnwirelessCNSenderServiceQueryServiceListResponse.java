/*
 * Response holder for the service list query. getData narrows BaseOutDo's return type to
 * ServiceEntity.
 */
package com.milavan.wireless.postman.data.api.response;

import com.milavan.wireless.postman.data.api.entity.ServiceEntity;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNSenderServiceQueryServiceListResponse extends BaseOutDo {

    private ServiceEntity data;

    @Override
    public ServiceEntity getData() {
        return data;
    }

    public void setData(ServiceEntity data) {
        this.data = data;
    }
}
