// Stand-in for the maker's IM engine (dingpaas): the answer to a request for one conversation.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSError;

public interface AIMConvGetSingleConvListener {
    void onSuccess(AIMConversation conversation);

    void onFailure(DPSError error);
}
