/*
 * Response wrapper for the grab-order entry rolling query; its payload is a PostmanRollEntity,
 * stored by setData and returned by getData.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.postman.data.api.entity.PostmanRollEntity;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 狗狗活动在抢单上的跑马灯内容
 *
 */

public class MtopNborderfrontNBGrabServiceQueryEntryRollingDTOResponse extends BaseOutDo {
    private PostmanRollEntity data;

    @Override
    public PostmanRollEntity getData() {
        return data;
    }

    public void setData(PostmanRollEntity data) {
        this.data = data;
    }
}
