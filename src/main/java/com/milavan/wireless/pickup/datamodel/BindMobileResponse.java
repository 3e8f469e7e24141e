package com.milavan.wireless.pickup.datamodel;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer to GetUserMobilesRequest.
 */
public class BindMobileResponse extends BaseOutDo {
    public BindMobileData data;

    @Override
    public BindMobileData getData() {
        return data;
    }

    public void setData(BindMobileData data) {
        this.data = data;
    }
}
