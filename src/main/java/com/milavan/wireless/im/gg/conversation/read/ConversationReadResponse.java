package com.milavan.wireless.im.gg.conversation.read;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of the conversation read API; its body is not read.
 */
public class ConversationReadResponse extends BaseOutDo {
    private Object data;

    @Override
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
