// Stand-in for the IM SDK's goods model (com.alibaba.mobileim.gingko.model.goods): what a goods link
// in a chat stands for, as the goods service describes it (picture, name, prices as shown, postage,
// whether it is on sale, sales and categories).
package com.alibaba.mobileim.gingko.model.goods;

public class GoodsDetailInfo {
    private long goodsId;
    private String picUrl;
    private String name;
    private int online;
    private String postFeeAsString;
    private String pricingAsString;
    private String priceAsString;
    private int salesCount;
    private int category;
    private int leafCategory;

    public long getGoodsId() {
        return goodsId;
    }

    /** The picture shown in the chat (the goods picture). */
    public String getSmallPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 1 while the goods is on sale. */
    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getPostFeeAsString() {
        return postFeeAsString;
    }

    public void setPostFeeAsString(String postFeeAsString) {
        this.postFeeAsString = postFeeAsString;
    }

    public void setPricingAsString(String pricingAsString) {
        this.pricingAsString = pricingAsString;
    }

    public String getPriceAsString() {
        return priceAsString;
    }

    public void setPriceAsString(String priceAsString) {
        this.priceAsString = priceAsString;
    }

    /** The price to pay: the current price, else the listed one. */
    public String getFinalPrice() {
        return priceAsString != null ? priceAsString : pricingAsString;
    }

    public void setSalesCount(int salesCount) {
        this.salesCount = salesCount;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setLeafCategory(int leafCategory) {
        this.leafCategory = leafCategory;
    }
}
