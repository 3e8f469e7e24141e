package com.milavan.wireless.smart_im.biz.fetch.friend_info;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of the single chat user API; its callers read the body from the gateway answer's JSON.
 */
public class MtopMilavanBffPackageLoopQuerySingleChatUserInfoResponse extends BaseOutDo {

    private Object data;

    @Override
    public Object getData() {
        return this.data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
