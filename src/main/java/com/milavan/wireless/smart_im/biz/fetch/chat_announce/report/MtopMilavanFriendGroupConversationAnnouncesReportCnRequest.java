package com.milavan.wireless.smart_im.biz.fetch.chat_announce.report;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Gateway request of the API mtop.milavan.friend.group.conversation.announces.report.cn: a chat announcement was seen or closed (fatigueType 1: seen, 3: closed).
 */
public class MtopMilavanFriendGroupConversationAnnouncesReportCnRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.friend.group.conversation.announces.report.cn";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    private String fatigueKey = null;
    private Long fatigueType = null;

    public String getFatigueKey() {
        return fatigueKey;
    }

    public void setFatigueKey(String fatigueKey) {
        this.fatigueKey = fatigueKey;
    }

    public Long getFatigueType() {
        return fatigueType;
    }

    public void setFatigueType(Long fatigueType) {
        this.fatigueType = fatigueType;
    }
}
