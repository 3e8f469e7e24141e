package com.milavan.wireless.homepage.data.api.response;

import com.milavan.wireless.homepage.data.api.entity.SendPushRewardDTO;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer to SendPushRewardRequest.
 */
public class SendPushRewardResponse extends BaseOutDo {
    public SendPushRewardDTO data;

    @Override
    public SendPushRewardDTO getData() {
        return data;
    }

    public void setData(SendPushRewardDTO data) {
        this.data = data;
    }
}
