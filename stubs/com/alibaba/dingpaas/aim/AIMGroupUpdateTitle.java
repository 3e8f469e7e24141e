// Stand-in for the maker's IM engine (dingpaas): a group's new title.
package com.alibaba.dingpaas.aim;

public class AIMGroupUpdateTitle {
    public String cid;
    public String title;
}
