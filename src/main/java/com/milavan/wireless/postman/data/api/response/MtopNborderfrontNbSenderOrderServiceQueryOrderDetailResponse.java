/*
 * Carries the order detail reply: setData stores a PostmanOrderDetailEntity and getData returns
 * it, overriding the BaseOutDo accessor with that narrower type.
 */
package com.milavan.wireless.postman.data.api.response;

import com.milavan.wireless.postman.data.api.entity.PostmanOrderDetailEntity;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopNborderfrontNbSenderOrderServiceQueryOrderDetailResponse extends BaseOutDo {
    private PostmanOrderDetailEntity data;

    @Override
    public PostmanOrderDetailEntity getData() {
        return data;
    }

    public void setData(PostmanOrderDetailEntity data) {
        this.data = data;
    }


}
