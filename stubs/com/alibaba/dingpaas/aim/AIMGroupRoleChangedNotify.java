// Stand-in for the maker's IM engine (dingpaas): members of a group whose role changed.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSUserId;
import java.util.ArrayList;

public class AIMGroupRoleChangedNotify {
    public String cid;
    public ArrayList<DPSUserId> uids = new ArrayList<DPSUserId>();
}
