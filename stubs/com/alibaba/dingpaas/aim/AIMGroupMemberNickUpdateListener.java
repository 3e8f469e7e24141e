// Stand-in for the maker's IM engine (dingpaas): the answer to a change of a member's nick.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSError;

public interface AIMGroupMemberNickUpdateListener {
    void onSuccess(AIMGroupMember member);

    void onFailure(DPSError error);
}
