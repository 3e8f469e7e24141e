// Stand-in for the maker's IM engine (dingpaas): the answer to deleting a message.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSError;

public interface AIMMsgDeleteMsgListener {
    void onSuccess();

    void onFailure(DPSError error);
}
