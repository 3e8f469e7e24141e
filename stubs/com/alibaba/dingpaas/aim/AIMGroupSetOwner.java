// Stand-in for the maker's IM engine (dingpaas): the request to hand a group to another owner.
package com.alibaba.dingpaas.aim;

public class AIMGroupSetOwner {
    public String cid;
    public AIMGroupUserInfo owner;
}
