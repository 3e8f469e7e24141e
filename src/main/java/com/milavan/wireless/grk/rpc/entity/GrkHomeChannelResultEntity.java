/*
 * Holds one home channel from MTOP: its ID, name, description, background image and link, type,
 * home-top flag kept as a string, and its categories.
 */
package com.milavan.wireless.grk.rpc.entity;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GrkHomeChannelResultEntity implements IMTOPDataObject {
    public String channelId;

    public String channelBkgImg;

    public String channelName;
    public String channelDesc;
    public String channelBkgLinkUrl;

    public String channelType;

    public String isHomeTop;

    public List<GrkCategoryHeaderItemEntity> categoryDTOList;
}
