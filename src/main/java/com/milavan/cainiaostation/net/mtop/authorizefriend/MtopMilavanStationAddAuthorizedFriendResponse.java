package com.milavan.cainiaostation.net.mtop.authorizefriend;

import com.milavan.cainiaostation.net.domain.AuthorizeFriendAddFriendDTO;
import com.milavan.cainiaostation.net.mtop.datamodel.STResultModel;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer to the authorized-friend add request.
 */
public class MtopMilavanStationAddAuthorizedFriendResponse extends BaseOutDo {
    private STResultModel<AuthorizeFriendAddFriendDTO> data;

    @Override
    public STResultModel<AuthorizeFriendAddFriendDTO> getData() {
        return data;
    }

    public void setData(STResultModel<AuthorizeFriendAddFriendDTO> data) {
        this.data = data;
    }
}
