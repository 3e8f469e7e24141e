// Stand-in for the maker's IM engine (dingpaas): the answer to a change of a group.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSError;

public interface AIMGroupUpdateListener {
    void onSuccess();

    void onFailure(DPSError error);
}
