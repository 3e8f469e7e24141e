/*
 * Holds one category entry from an MTOP response: its ID, tip text, name, icon and link URL.
 */
package com.milavan.wireless.grk.rpc.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 分类信息
 */
public class GrkCategoryHeaderItemEntity implements IMTOPDataObject {

    public String categoryId;

    public String categoryTips;

    public String categoryName;

    //图标
    public String categoryIcon;

    //链接
    public String categoryLinkUrl;
}
