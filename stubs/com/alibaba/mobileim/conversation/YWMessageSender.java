// Stand-in for the IM SDK (com.alibaba.mobileim): sends a message in its conversation; here the
// conversation keeps it (the partner reads it from this machine's store) and the callback hears of
// it at once.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

public abstract class YWMessageSender {
    public abstract void sendMessage(YWMessage message, long timeoutSeconds, IWxCallback callback);
}
