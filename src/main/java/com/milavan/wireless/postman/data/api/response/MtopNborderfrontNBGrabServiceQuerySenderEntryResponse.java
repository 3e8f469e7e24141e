/*
 * Carries the sender entry query reply: setData stores a SenderEntryDTO and getData returns it,
 * overriding the BaseOutDo accessor with that type.
 */
package com.milavan.wireless.postman.data.api.response;

import com.milavan.wireless.postman.data.api.entity.entry.SenderEntryDTO;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopNborderfrontNBGrabServiceQuerySenderEntryResponse extends BaseOutDo {
    private SenderEntryDTO data;

    @Override
    public SenderEntryDTO getData() {
        return data;
    }

    public void setData(SenderEntryDTO data) {
        this.data = data;
    }
}
