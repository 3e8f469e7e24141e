package com.milavan.wireless.smart_im.biz.fetch.recommend_group_info;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of the group recommendation API.
 */
public class MtopMilavanFriendGroupCreateInfoRecommendCnResponse extends BaseOutDo {

    private MtopMilavanFriendGroupCreateInfoRecommendCnResponseData data;

    @Override
    public MtopMilavanFriendGroupCreateInfoRecommendCnResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanFriendGroupCreateInfoRecommendCnResponseData data) {
        this.data = data;
    }
}
