/*
 * Holds a page's ad content from MTOP: a list of banners, each with an image and a link, and a
 * list of text ads, each with a logo, text and link.
 */
package com.milavan.wireless.grk.rpc.entity;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GrkPageAdsResult implements IMTOPDataObject {

    public List<BannerDTOS> bannerDTOS;
    public List<AdsTextDTOS> adsTextDTOS;


    public static class BannerDTOS implements IMTOPDataObject{
        public String bannerLinkUrl;

        public String bannerImg;
    }

    public static class AdsTextDTOS implements IMTOPDataObject{
        public String adsLogo;

        public String adsText;

        public String adsLinkUrl;
    }

}
