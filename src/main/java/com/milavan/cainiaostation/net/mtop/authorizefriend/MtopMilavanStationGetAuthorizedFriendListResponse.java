package com.milavan.cainiaostation.net.mtop.authorizefriend;

import com.milavan.cainiaostation.net.domain.AuthorizeFriendGetListDTO;
import com.milavan.cainiaostation.net.mtop.datamodel.STResultModel;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer to the authorized-friend list request: the friends as the result's model.
 */
public class MtopMilavanStationGetAuthorizedFriendListResponse extends BaseOutDo {
    private STResultModel<List<AuthorizeFriendGetListDTO>> data;

    @Override
    public STResultModel<List<AuthorizeFriendGetListDTO>> getData() {
        return data;
    }

    public void setData(STResultModel<List<AuthorizeFriendGetListDTO>> data) {
        this.data = data;
    }
}
