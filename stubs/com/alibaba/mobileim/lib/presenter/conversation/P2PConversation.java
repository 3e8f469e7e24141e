// Stand-in for the IM SDK (com.alibaba.mobileim.lib.presenter): a conversation with one partner.
package com.alibaba.mobileim.lib.presenter.conversation;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;

public class P2PConversation extends YWConversation {

    public P2PConversation(String conversationId, String partnerName, String loginUserId) {
        super(conversationId, partnerName, YWConversationType.P2P, loginUserId);
    }
}
