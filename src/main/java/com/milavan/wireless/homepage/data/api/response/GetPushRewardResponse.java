package com.milavan.wireless.homepage.data.api.response;

import com.milavan.wireless.homepage.data.api.entity.GetPushRewardDTO;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer to GetPushRewardRequest.
 */
public class GetPushRewardResponse extends BaseOutDo {
    public GetPushRewardDTO data;

    @Override
    public GetPushRewardDTO getData() {
        return data;
    }

    public void setData(GetPushRewardDTO data) {
        this.data = data;
    }
}
