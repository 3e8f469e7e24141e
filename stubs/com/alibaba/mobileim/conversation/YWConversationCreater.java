// Stand-in for the IM SDK (com.alibaba.mobileim): opens the conversation with a partner, making it
// the first time.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

public class YWConversationCreater {
    private final IYWConversationService service;

    YWConversationCreater(IYWConversationService service) {
        this.service = service;
    }

    public YWConversation createConversationIfNotExist(IYWContact contact) {
        return service.p2pConversation(contact);
    }
}
