// Stand-in for the maker's IM engine (dingpaas): the answer to a request for members of a group: what is kept here (onLocal), then what the server holds (onRefresh).
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSError;
import java.util.ArrayList;

public interface AIMGroupGetMembersListener {
    void onLocal(ArrayList<AIMGroupMember> members);

    void onRefresh(ArrayList<AIMGroupMember> members);

    void onFailure(DPSError error);
}
