package com.milavan.wireless.smart_im.biz.fetch.nick_card_invalid;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Gateway request of the API mtop.milavan.friend.guide.nick.modify.msg.invalid.cn: the nick guide card of a message is used up.
 */
public class MtopMilavanFriendGuideNickModifyMsgInvalidCnRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.friend.guide.nick.modify.msg.invalid.cn";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    private String messageId = null;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
