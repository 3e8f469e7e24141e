// Stand-in for the ad SDK's (com.alimm.xadsdk) bid: one ad of an answer, with its creative, its
// release period, landings and the extra values the SDK adds for tracking. The SDK serves no ads
// here, so bids come only from what a caller parses or builds.
package com.alimm.xadsdk.base.model;

import com.alimm.xadsdk.base.model.detail.InteractionInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BidInfo implements BaseInfo {
    private String impressionId;
    private int templateId;
    private int type;
    private String creativeName;
    private String creativeUrl;
    private String creativePath;
    private long releaseStartTime;
    private long releaseEndTime;
    private BidInfo secondaryBidInfo;
    private GroupInfo groupInfo;
    private CreativeInfo creativeInfo;
    private InteractionInfo interactionInfo;
    private List<LandingInfo> landingInfoList;
    private Map<String, String> extend;

    public String getImpressionId() {
        return impressionId;
    }

    public void setImpressionId(String impressionId) {
        this.impressionId = impressionId;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreativeName() {
        return creativeName;
    }

    public void setCreativeName(String creativeName) {
        this.creativeName = creativeName;
    }

    public String getCreativeUrl() {
        return creativeUrl;
    }

    public void setCreativeUrl(String creativeUrl) {
        this.creativeUrl = creativeUrl;
    }

    public String getCreativePath() {
        return creativePath;
    }

    public void setCreativePath(String creativePath) {
        this.creativePath = creativePath;
    }

    public long getReleaseStartTime() {
        return releaseStartTime;
    }

    public void setReleaseStartTime(long releaseStartTime) {
        this.releaseStartTime = releaseStartTime;
    }

    public long getReleaseEndTime() {
        return releaseEndTime;
    }

    public void setReleaseEndTime(long releaseEndTime) {
        this.releaseEndTime = releaseEndTime;
    }

    public BidInfo getSecondaryBidInfo() {
        return secondaryBidInfo;
    }

    public void setSecondaryBidInfo(BidInfo secondaryBidInfo) {
        this.secondaryBidInfo = secondaryBidInfo;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    /** A bid shown in a fixed order with others of its group. */
    public boolean isSerialized() {
        return groupInfo != null && groupInfo.isSerialized();
    }

    public CreativeInfo getCreativeInfo() {
        return creativeInfo;
    }

    public void setCreativeInfo(CreativeInfo creativeInfo) {
        this.creativeInfo = creativeInfo;
    }

    public InteractionInfo getInteractionInfo() {
        return interactionInfo;
    }

    public void setInteractionInfo(InteractionInfo interactionInfo) {
        this.interactionInfo = interactionInfo;
    }

    public List<LandingInfo> getLandingInfoList() {
        return landingInfoList;
    }

    public void setLandingInfoList(List<LandingInfo> landingInfoList) {
        this.landingInfoList = landingInfoList;
    }

    public Map<String, String> getExtend() {
        return extend;
    }

    public void setExtend(Map<String, String> extend) {
        this.extend = extend;
    }

    /** Keeps a tracking value; an empty key or a null value is dropped. */
    public void putExtend(String key, String value) {
        if (key == null || key.length() == 0 || value == null) {
            return;
        }
        if (extend == null) {
            extend = new ConcurrentHashMap<>();
        }
        extend.put(key, value);
    }

    public static class GroupInfo implements BaseInfo {
        private boolean serialized;

        public boolean isSerialized() {
            return serialized;
        }

        public void setSerialized(boolean serialized) {
            this.serialized = serialized;
        }
    }

    /** The files of a bid's creative: a video, a picture. */
    public static class CreativeInfo implements BaseInfo {
        private CreativeItem videoCreativeInfo;
        private CreativeItem imageCreativeInfo;

        public CreativeItem getVideoCreativeInfo() {
            return videoCreativeInfo;
        }

        public void setVideoCreativeInfo(CreativeItem videoCreativeInfo) {
            this.videoCreativeInfo = videoCreativeInfo;
        }

        public CreativeItem getImageCreativeInfo() {
            return imageCreativeInfo;
        }

        public void setImageCreativeInfo(CreativeItem imageCreativeInfo) {
            this.imageCreativeInfo = imageCreativeInfo;
        }
    }
}
