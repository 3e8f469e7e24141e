// Stand-in for the maker's IM engine (dingpaas): told when members join, leave or change in a group.
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;

public interface AIMGroupMemberChangeListener {
    void onAddedMembers(ArrayList<AIMGroupMember> members);

    void onRemovedMembers(ArrayList<AIMGroupMember> members);

    void onUpdatedMembers(ArrayList<AIMGroupMember> members);
}
