// Stand-in for the IM SDK (com.alibaba.mobileim): reads a conversation's messages and tells the
// listeners added here when they change.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.List;

public interface IYWMessageLoader {
    /** The conversation's messages, kept up to date as they change; the callback gets them too. */
    List<YWMessage> loadMessage(int count, IWxCallback callback);

    /** Older messages than those loaded; the callback's first result is null when there are none. */
    void loadMoreMessage(IWxCallback callback);

    void addMessageListener(IYWMessageListener listener);

    void removeMessageListener(IYWMessageListener listener);
}
