/*
 * Data holder for one shop entry in a shop list result, with private fields behind getter and
 * setter pairs.
 */
package com.milavan.wireless.grk.view.widget.horizontalview.entity;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GrkQueryShopListItem implements IMTOPDataObject {
    private String activityText;

    private String activityTextType;


    private List<String> itemImgUrlList;

    /**
     * 跳转的link url
     */
    public String linkUrl;

    private String sellerId;

    private String shopBgkImg;

    private String shopLogo;

    private String shopTag;

    private String shopTitle;

    public String getActivityText() {
        return activityText;
    }

    public void setActivityText(String activityText) {
        this.activityText = activityText;
    }

    public String getActivityTextType() {
        return activityTextType;
    }

    public void setActivityTextType(String activityTextType) {
        this.activityTextType = activityTextType;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getShopBgkImg() {
        return shopBgkImg;
    }

    public void setShopBgkImg(String shopBgkImg) {
        this.shopBgkImg = shopBgkImg;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getShopTag() {
        return shopTag;
    }

    public void setShopTag(String shopTag) {
        this.shopTag = shopTag;
    }

    public String getShopTitle() {
        return shopTitle;
    }

    public void setShopTitle(String shopTitle) {
        this.shopTitle = shopTitle;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list show up in this
     * item.
     */
    public List<String> getItemImgUrlList() {
        return itemImgUrlList;
    }

    /**
     * Keeps the given reference as is; null is accepted and is returned later by the getter.
     */
    public void setItemImgUrlList(List<String> itemImgUrlList) {
        this.itemImgUrlList = itemImgUrlList;
    }
}
