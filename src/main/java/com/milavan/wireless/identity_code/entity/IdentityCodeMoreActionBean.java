/*
 * Describes one entry in a more-actions menu. It reuses BaseAdsBean's fields and adds an icon,
 * title and jump path, and the two constants are fixed menu titles.
 */
package com.milavan.wireless.identity_code.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class IdentityCodeMoreActionBean extends BaseAdsBean implements Serializable,IMTOPDataObject{
    public static final String CHANGE_IDENTITY_INFO = "修改认证信息";
    public static final String ADD_TO_DESKTOP = "添加到桌面";

    /**
     * Despite the name this is an int, and it stays 0 when not set.
     */
    public int assetUrl = 0;
    public String iconUrl;
    public String title;
    public String jumpPath;
}
