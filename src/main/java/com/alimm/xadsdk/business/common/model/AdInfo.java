// Stand-in for the ad SDK's (com.alimm.xadsdk) ad as handed to the app: a view of one bid.
package com.alimm.xadsdk.business.common.model;

import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.CreativeItem;
import com.alimm.xadsdk.base.model.LandingInfo;
import com.alimm.xadsdk.base.model.detail.InteractionInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AdInfo implements Serializable {
    private final BidInfo bidInfo;

    public AdInfo(BidInfo bidInfo) {
        this.bidInfo = bidInfo;
    }

    public String getIdentifier() {
        return bidInfo.getImpressionId();
    }

    public String getImpressionId() {
        return bidInfo.getImpressionId();
    }

    public String getVendorName() {
        return extend("vendor_name");
    }

    public String getMainTitle() {
        return extend("main_title");
    }

    public int getDuration() {
        String duration = extend("duration");
        try {
            return duration != null ? Integer.parseInt(duration) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "2" for a video creative, "1" for a picture. */
    public String getAssetType() {
        BidInfo.CreativeInfo creative = bidInfo.getCreativeInfo();
        if (creative != null && creative.getVideoCreativeInfo() != null) {
            return "2";
        }
        return "1";
    }

    /** Where the creative is: the local file when it was cached, else its url. */
    public String getAssetUrl() {
        if (bidInfo.getCreativePath() != null) {
            return bidInfo.getCreativePath();
        }
        return bidInfo.getCreativeUrl();
    }

    public String getCreativeName() {
        return bidInfo.getCreativeName();
    }

    public String getCreativeUrl() {
        return bidInfo.getCreativeUrl();
    }

    public CreativeItem getVideoCreativeInfo() {
        return bidInfo.getCreativeInfo() != null ? bidInfo.getCreativeInfo().getVideoCreativeInfo() : null;
    }

    public int getTemplateId() {
        return bidInfo.getTemplateId();
    }

    public List<LandingInfo> getLandingInfoList() {
        return bidInfo.getLandingInfoList();
    }

    public InteractionInfo getInteractionInfo() {
        return bidInfo.getInteractionInfo();
    }

    private String extend(String key) {
        Map<String, String> extend = bidInfo.getExtend();
        return extend != null ? extend.get(key) : null;
    }

    @Override
    public String toString() {
        return "AdInfo{" + bidInfo.getImpressionId() + "}";
    }
}
