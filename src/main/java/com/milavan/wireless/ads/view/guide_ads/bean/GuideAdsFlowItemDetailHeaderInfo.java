package com.milavan.wireless.ads.view.guide_ads.bean;

import java.io.Serializable;

/**
 * The header of a guide ads flow item's detail page: the subsidy it offers.
 */
public class GuideAdsFlowItemDetailHeaderInfo implements Serializable {
    public Subsidy subsidy;

    /** Shown as prefix, amount (content) and what it is for (desc). */
    public static class Subsidy implements Serializable {
        public String prefix;
        public String content;
        public String desc;
    }
}
