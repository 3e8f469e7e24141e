// Stand-in for the maker's IM engine (dingpaas): the announcement of a group.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSUserId;

public class AIMGroupAnnouncement {
    public String announcement;
    public DPSUserId operator;
    public long modifyTime;
}
