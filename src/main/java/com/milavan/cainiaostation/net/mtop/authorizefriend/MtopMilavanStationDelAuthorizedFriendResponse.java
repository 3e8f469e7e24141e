package com.milavan.cainiaostation.net.mtop.authorizefriend;

import com.milavan.cainiaostation.net.domain.AuthorizeFriendDelFriendDTO;
import com.milavan.cainiaostation.net.mtop.datamodel.STResultModel;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer to the authorized-friend delete request.
 */
public class MtopMilavanStationDelAuthorizedFriendResponse extends BaseOutDo {
    private STResultModel<AuthorizeFriendDelFriendDTO> data;

    @Override
    public STResultModel<AuthorizeFriendDelFriendDTO> getData() {
        return data;
    }

    public void setData(STResultModel<AuthorizeFriendDelFriendDTO> data) {
        this.data = data;
    }
}
