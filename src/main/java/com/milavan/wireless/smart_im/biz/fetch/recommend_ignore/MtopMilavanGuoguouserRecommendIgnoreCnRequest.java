package com.milavan.wireless.smart_im.biz.fetch.recommend_ignore;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Gateway request of the API mtop.milavan.guoguouser.recommend.ignore.cn: a recommended contact is not to be recommended again.
 */
public class MtopMilavanGuoguouserRecommendIgnoreCnRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguouser.recommend.ignore.cn";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    private Long ignoreUserId = null;

    public Long getIgnoreUserId() {
        return ignoreUserId;
    }

    public void setIgnoreUserId(Long ignoreUserId) {
        this.ignoreUserId = ignoreUserId;
    }
}
