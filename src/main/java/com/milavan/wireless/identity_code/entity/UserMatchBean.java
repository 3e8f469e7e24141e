/*
 * Reply fields for a user-match check: the BaseAdsBean fields plus isMatch, which arrives as a
 * string rather than a boolean.
 */
package com.milavan.wireless.identity_code.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 判断用户是否匹配的API返回字段
 */
public class UserMatchBean extends BaseAdsBean implements Serializable,IMTOPDataObject {
    public String isMatch;
}
