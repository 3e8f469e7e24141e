/*
 * Describes the state of the send entry: whether an earlier order is unfinished, the delivery tip
 * and time, both addresses, a notice and a banner list. Its two helpers flatten the banners into
 * parallel arrays of image and link URLs, where index i in each comes from the same banner.
 */
package com.milavan.wireless.cabinet.data.entity;

import com.milavan.wireless.mtop.datamodel.CNBanner;
import com.milavan.wireless.postman.data.api.entity.entry.CustomInfo;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CabinetSenderEntryInfo implements IMTOPDataObject{


    public boolean orderUnFinished;
    public String unfinishedOrderId;
    public String deliverTip;
    public int deliverTime;
    public String bannerType;
    public CustomInfo sendAddressDTO;
    public CustomInfo receiveAddressDTO;
    public String noticeUrl;
    public String noticeText;
    public ArrayList<CNBanner> banners;

    /**
     * Returns one image URL per banner in list order. For a null or empty list it returns a
     * one-element array holding an empty string rather than an empty array.
     */
    public String[] getBannerImageUrls() {
        String [] imageUrls;
        if (banners != null && banners.size() > 0) {
            imageUrls = new String [banners.size()];
            for (int i = 0; i < banners.size(); i ++) {
                imageUrls[i] = banners.get(i).image;
            }
        } else {
            //定义默认的图片Url Array
            imageUrls = new String [] {""};
        }
        return imageUrls;
    }

    /**
     * This has the same shape as getBannerImageUrls, so both arrays have equal length. For
     * example, three banners give three links, and no banners give one empty string.
     */
    public String[] getBannerLinkUrls() {
        String [] linkUrls;
        if (banners != null && banners.size() > 0) {
            linkUrls = new String [banners.size()];
            for (int i = 0; i < banners.size(); i ++) {
                linkUrls[i] = banners.get(i).link;
            }
        } else {
            //定义默认的link Url Array
            linkUrls = new String [] {""};
        }
        return linkUrls;
    }

}
