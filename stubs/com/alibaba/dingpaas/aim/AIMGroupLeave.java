// Stand-in for the maker's IM engine (dingpaas): the request to leave a group.
package com.alibaba.dingpaas.aim;

public class AIMGroupLeave {
    public String cid;
}
