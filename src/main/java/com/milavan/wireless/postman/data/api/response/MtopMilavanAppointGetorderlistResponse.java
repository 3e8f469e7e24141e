/*
 * Typed response holder for the appointment order list call, built on BaseOutDo. setData stores
 * the payload, and the overriding getData returns it with its concrete type, so callers need no
 * cast.
 */
package com.milavan.wireless.postman.data.api.response;

import com.milavan.wireless.postman.data.api.entity.MtopMilavanAppointGetorderlistResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * @desc MTOP返回-预约单列表
 */
public class MtopMilavanAppointGetorderlistResponse extends BaseOutDo {
    private MtopMilavanAppointGetorderlistResponseData data;
    /**
     * @return The data
     */
    @Override
    public MtopMilavanAppointGetorderlistResponseData getData() { return data; }

    /**
     * @param data The data
     */
    public void setData(MtopMilavanAppointGetorderlistResponseData data) {
        this.data = data;
    }

}
