// Stand-in for the maker's IM engine (dingpaas): a user named in a change of a group.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSUserId;

public class AIMGroupUserInfo {
    public DPSUserId uid;
}
