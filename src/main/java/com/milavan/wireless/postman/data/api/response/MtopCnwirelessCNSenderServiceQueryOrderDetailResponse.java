/*
 * Response wrapper for the order-detail query that carries the payload as a
 * PostmanOrderDetailEntity.
 */
package com.milavan.wireless.postman.data.api.response;

import com.milavan.wireless.postman.data.api.entity.PostmanOrderDetailEntity;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNSenderServiceQueryOrderDetailResponse extends BaseOutDo{

    private PostmanOrderDetailEntity data;

    /**
     * Overrides BaseOutDo.getData with a narrower return type, so callers get the entity without a
     * cast; it is null until setData runs.
     */
    @Override public PostmanOrderDetailEntity getData() {
        return data;
    }

    public void setData(PostmanOrderDetailEntity data) {
        this.data = data;
    }
}
