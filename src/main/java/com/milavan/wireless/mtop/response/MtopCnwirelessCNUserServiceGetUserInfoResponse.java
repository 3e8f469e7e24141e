package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.datamodel.CNUserDTO;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The user-info answer; its data is the user's profile.
 */
public class MtopCnwirelessCNUserServiceGetUserInfoResponse extends BaseOutDo {
    private CNUserDTO data;

    public CNUserDTO getData() {
        return this.data;
    }

    public void setData(CNUserDTO data) {
        this.data = data;
    }
}
