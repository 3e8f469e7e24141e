/*
 * Plain data holder for one goods entry in a channel item list, with public string fields for
 * link, id, picture, seller, title and prices kept as text, plus tags as nested ItemTagDTO
 * objects.
 */
package com.milavan.wireless.grk.view.widget.horizontalview.entity;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 商品列表 model定义
 */
public class GrkGoodsItem implements IMTOPDataObject {

    public static class ItemTagDTO implements IMTOPDataObject {
        public String tagId;
        public String tagText;
    }

    public String  clickUrl;
    public String  itemId;

    public String  pictUrl;

    public String  promotionInfo;

    public String  reservePrice;

    public String  sellerName;

    public String  zkFinalPrice;

    public String title;

    public List<ItemTagDTO> otherTags;

    public ItemTagDTO serviceTag;

    public ItemTagDTO titleTag;




}
