// Stand-in for the maker's IM engine (dingpaas): one conversation, its id, kind, title and members,
// and how the user keeps it (pinned, muted, hidden, unread count).
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSUserId;

public class AIMConversation {
    public String cid;
    public AIMConvType type = AIMConvType.CONV_TYPE_UNKNOW;
    public String title;
    public String icon;
    /** The owner of a group. */
    public DPSUserId ownerUid;
    public AIMMessage lastMsg;
    public DPSUserId[] userids = new DPSUserId[0];
    /** Pinned on top of the list. */
    public boolean top;
    /** New messages come without a notification. */
    public boolean muteNotification;
    /** Left out of the conversation list. */
    public boolean hidden;
    /** Messages not read yet. */
    public int redPoint;

    public String getCid() {
        return cid;
    }

    public AIMConvType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public DPSUserId[] getUserids() {
        return userids;
    }
}
