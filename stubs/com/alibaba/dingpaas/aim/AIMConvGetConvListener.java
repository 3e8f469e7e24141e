// Stand-in for the maker's IM engine (dingpaas): the answer to a request for the user's conversations.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSError;
import java.util.ArrayList;

public interface AIMConvGetConvListener {
    void onSuccess(ArrayList<AIMConversation> conversations);

    void onFailure(DPSError error);
}
