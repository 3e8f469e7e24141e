// Stand-in for the maker's IM engine (dingpaas): one message of a conversation as the engine keeps it.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSUserId;
import java.util.HashMap;

public class AIMMessage {
    public String cid;
    public String mid;
    public DPSUserId sender;
    public long createdAt;
    public boolean isRecall;
    public boolean isDelete;
    /** Receivers who have not read it yet. */
    public int unreadCount;
    public AIMMsgContent content;
    public HashMap<String, String> extension = new HashMap<String, String>();
    /** Kept on this device only, never sent: null until the app sets it. */
    public HashMap<String, String> localExtension;

    public String getCid() {
        return cid;
    }

    public String getMid() {
        return mid;
    }

    public AIMMsgContent getContent() {
        return content;
    }
}
