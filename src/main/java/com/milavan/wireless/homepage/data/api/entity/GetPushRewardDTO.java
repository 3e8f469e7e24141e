package com.milavan.wireless.homepage.data.api.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The data of GetPushRewardResponse.
 */
public class GetPushRewardDTO implements IMTOPDataObject {
    public GetPushRewardEntity result;
}
