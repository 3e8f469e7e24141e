package com.milavan.wireless.smart_im.biz.fetch.nick_card_invalid;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of the nick card invalidation API; its body is not read.
 */
public class MtopMilavanFriendGuideNickModifyMsgInvalidCnResponse extends BaseOutDo {

    private Object data;

    @Override
    public Object getData() {
        return this.data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
