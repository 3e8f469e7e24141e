// Stand-in for the IM SDK's account helpers (com.alibaba.mobileim.channel.util): a user id as shown,
// without the 8-character site prefix that long ids carry (see IYWConversationService).
package com.alibaba.mobileim.channel.util;

import com.alibaba.mobileim.conversation.IYWConversationService;

public class AccountUtils {

    public static String getShortUserID(String userId) {
        if (userId != null && userId.startsWith(IYWConversationService.P2P_CONVERSATION_PREFIX)) {
            return userId.substring(IYWConversationService.P2P_CONVERSATION_PREFIX.length());
        }
        return userId;
    }
}
