/*
 * Carries the mail-share insert reply: setData stores a NotifyReceiverShareResponse and getData
 * returns it, overriding the BaseOutDo accessor with that type.
 */
package com.milavan.wireless.postman.data.api.response;

import com.milavan.wireless.postman.data.api.entity.NotifyReceiverShareResponse;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopNborderfrontNBMailShareServiceInsertResponse extends BaseOutDo {
    private NotifyReceiverShareResponse data;

    @Override
    public NotifyReceiverShareResponse getData() {
        return data;
    }

    public void setData(NotifyReceiverShareResponse data) {
        this.data = data;
    }


}
