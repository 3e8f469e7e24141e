package com.milavan.wireless.smart_im.biz.fetch.pkg_help_pick;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Gateway request of the API mtop.milavan.friend.group.update.help.status: the pick-up help card
 * of one message is answered.
 */
public class MtopMilavanFriendGroupUpdateHelpStatusRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.friend.group.update.help.status";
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
