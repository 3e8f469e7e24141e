// Stand-in for the maker's IM engine (dingpaas): the request to change a member's nick in a group.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSUserId;

public class AIMGroupMemberUpdateNick {
    public String cid;
    public DPSUserId uid;
    public String nick;
}
