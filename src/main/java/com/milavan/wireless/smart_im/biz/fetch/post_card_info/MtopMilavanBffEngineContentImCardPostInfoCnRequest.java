package com.milavan.wireless.smart_im.biz.fetch.post_card_info;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Gateway request of the API mtop.milavan.bff.engine.content.im.card.post.info.cn.
 */
public class MtopMilavanBffEngineContentImCardPostInfoCnRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.bff.engine.content.im.card.post.info.cn";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    private long postId = 0;
    private long businessType = 0;

    public long getPostId() {
        return postId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public long getBusinessType() {
        return businessType;
    }

    public void setBusinessType(long businessType) {
        this.businessType = businessType;
    }
}
