package com.milavan.wireless.smart_im.biz.fetch.recommend_group_info;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The name and icon suggested for a new group.
 */
public class MtopMilavanFriendGroupCreateInfoRecommendCnResponseData implements IMTOPDataObject {
    private String recommendName = null;
    private String recommendIcon = null;

    public String getRecommendName() {
        return recommendName;
    }

    public void setRecommendName(String recommendName) {
        this.recommendName = recommendName;
    }

    public String getRecommendIcon() {
        return recommendIcon;
    }

    public void setRecommendIcon(String recommendIcon) {
        this.recommendIcon = recommendIcon;
    }
}
