/*
 * Response for the notify-cards query. It only stores and returns the typed payload, with getData
 * declaring that type so callers need no cast; there is no success check here.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.MtopNbmarketcenterBannerwrapperQueryguoguonotifycardsResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopNbmarketcenterBannerwrapperQueryguoguonotifycardsResponse extends BaseOutDo {

    private MtopNbmarketcenterBannerwrapperQueryguoguonotifycardsResponseData data;

    @Override
    public MtopNbmarketcenterBannerwrapperQueryguoguonotifycardsResponseData getData() {
        return this.data;
    }

    public void setData(MtopNbmarketcenterBannerwrapperQueryguoguonotifycardsResponseData data) {
        this.data = data;
    }
}
