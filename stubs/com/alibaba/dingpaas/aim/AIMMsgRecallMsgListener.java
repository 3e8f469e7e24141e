// Stand-in for the maker's IM engine (dingpaas): the answer to recalling a message.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSError;

public interface AIMMsgRecallMsgListener {
    void onSuccess();

    void onFailure(DPSError error);
}
