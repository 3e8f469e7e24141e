/*
 * Fills in placeholder ad content for list entries that arrived without ad details, so a banner
 * template has something to show. Each entry whose adItemDetail is null gets a new detail object
 * with a fixed title, source, link, tag and three image URLs, and is switched to a fixed template
 * id and code. Entries that already have details are left untouched. The work only happens while
 * mockEnabled is true and the list is non-null.
 */
package com.taobao.milavan.logistic.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cainiao.service.entity.AdxBannerItemDetail;
import com.taobao.cainiao.service.entity.LdAdsInfoBean;

import java.util.List;

public class LdAdsMockFiller {
    public static transient volatile IpChange $ipChange;
    private static boolean mockEnabled = false;

    public static void fillMockAdsData(List<LdAdsInfoBean> list) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("96be2ca3", new Object[]{list});
        } else if (mockEnabled && list != null) {
            for (LdAdsInfoBean ldAdsInfoBean : list) {
                // The null check keeps real ad data intact; entries are changed in place and
                // nothing is returned.
                if (ldAdsInfoBean.adItemDetail == null) {
                    ldAdsInfoBean.adItemDetail = new AdxBannerItemDetail();
                    ldAdsInfoBean.adItemDetail.adSourceDesc = "飞萤";
                    ldAdsInfoBean.adItemDetail.title = "商品标题，这是一个超长的mock,商品标题，这是一个超长的mock商品标题，这是一个超长的mock商品标题，这是一个超长的mock";
                    ldAdsInfoBean.adItemDetail.linkUrl = "https://www.taobao.com/";
                    ldAdsInfoBean.adItemDetail.showTag = "true";
                    ldAdsInfoBean.adItemDetail.showContentUrl = "https://cdn.example/creatives/banner-main.jpg";
                    ldAdsInfoBean.templateId = "32";
                    ldAdsInfoBean.templateCode = "banner_triple_picture";
                    ldAdsInfoBean.adItemDetail.showContentUrl1 = "https://img.example/banner-670-372.jpg";
                    ldAdsInfoBean.adItemDetail.showContentUrl2 = "https://img.example/banner-670-372.jpg";
                    ldAdsInfoBean.adItemDetail.showContentUrl3 = "https://img.example/banner-670-372.jpg";
                }
            }
        }
    }
}
