package com.milavan.wireless.homepage.rpc.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Records whether the user agreed to community recommendations (the privacy choice).
 */
public class MtopMilavanGuoguouserCommunityRecommendStatusSetCnRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguouser.community.recommend.status.set.cn";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private boolean agree = false;

    public void setAgree(boolean agree) {
        this.agree = agree;
    }
}
