package com.milavan.wireless.im.message.send;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The local unique keys of the messages that are on their way to the server.
 */
public class SendingMessages {
    private static final SendingMessages INSTANCE = new SendingMessages();

    private final Set<String> sendingKeys = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    public static SendingMessages getInstance() {
        return INSTANCE;
    }

    public void putSendingMsg(String localUniqueKey) {
        if (localUniqueKey != null) {
            sendingKeys.add(localUniqueKey);
        }
    }

    public void deleteSendingMsg(String localUniqueKey) {
        if (localUniqueKey != null) {
            sendingKeys.remove(localUniqueKey);
        }
    }
}
