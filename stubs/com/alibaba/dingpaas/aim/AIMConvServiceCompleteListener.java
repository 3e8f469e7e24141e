// Stand-in for the maker's IM engine (dingpaas): the answer to a change of a conversation.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSError;

public interface AIMConvServiceCompleteListener {
    void onSuccess();

    void onFailure(DPSError error);
}
