// Stand-in for the maker's IM engine (dingpaas): a member of a group: who, and the nick taken there.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSUserId;

public class AIMGroupMember {
    public String cid;
    public DPSUserId uid;
    public String groupNick;

    public AIMGroupMember() {
    }

    public AIMGroupMember(String cid, DPSUserId uid, String groupNick) {
        this.cid = cid;
        this.uid = uid;
        this.groupNick = groupNick;
    }
}
