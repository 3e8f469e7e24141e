package com.milavan.wireless.homepage.data.api.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The data of SendPushRewardResponse.
 */
public class SendPushRewardDTO implements IMTOPDataObject {
    public SendPushRewardEntity result;
}
