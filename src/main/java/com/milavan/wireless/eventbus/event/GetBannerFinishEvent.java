/*
 * Carries a banner list and derives parallel image and link URL arrays, plus an MD5 fingerprint of
 * the banner content. The constructor sizes the arrays only for a non-empty list, and each getter
 * refills them on every call. Empty strings replace null banners or blank fields, so array indexes
 * line up with list positions.
 */
package com.milavan.wireless.eventbus.event;

import android.text.TextUtils;

import com.milavan.wireless.mtop.business.datamodel.CNBanner;
import com.pnf.dex2jar0;
import com.taobao.orange.util.MD5Util;

import java.util.List;

/**!
* @PackageName com.milavan.wireless.eventbus.event
* @Description banner event
*/

public class GetBannerFinishEvent extends BaseEvent {

    private List<CNBanner> result;
    private String[] imageUrls;
    private String[] linkUrls;

    public GetBannerFinishEvent(boolean isSuccess, List<CNBanner> result) {
        super(isSuccess);
        this.result = result;
        // For a null or empty list both arrays stay null, so the getters return null rather than
        // an empty array.
        if (result != null && result.size() > 0) {
            imageUrls = new String[result.size()];
            linkUrls = new String[result.size()];
        }
    }

    public List<CNBanner> getResult() {
        return result;
    }

    public String[] getImageUrls() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (imageUrls != null) {
            // The loop relies on the list size still matching the array length fixed at
            // construction.
            for (int i = 0; i < result.size(); i++) {
                CNBanner banner = result.get(i);
                if (banner != null && !TextUtils.isEmpty(banner.image)) {
                    imageUrls[i] = banner.image;
                } else {
                    imageUrls[i] = "";
                }
            }
        }
        return imageUrls;
    }

    public String[] getLinkUrls() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (linkUrls != null) {
            for (int i = 0; i < result.size(); i++) {
                CNBanner banner = result.get(i);
                if (banner != null && !TextUtils.isEmpty(banner.link)) {
                    linkUrls[i] = banner.link;
                } else {
                    linkUrls[i] = "";
                }
            }
        }
        return linkUrls;
    }

    /**
     * 拼接所有banner的链接和图片地址后计算MD5
     */
    public String getContentMd5() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Seeding with "content" keeps the hashed string non-empty; each non-null banner appends
        // link, a comma and image, and a null field appends the text null. For example, one banner
        // with link "a" and image "b" hashes "contenta,b".
        StringBuffer sb = new StringBuffer("content");
        for (int i=0; i < result.size(); i++) {
            CNBanner banner = result.get(i);
            if (banner != null) {
                sb.append(banner.link);
                sb.append(",");
                sb.append(banner.image);
            }
        }
        return MD5Util.a(sb.toString());

    }
}
