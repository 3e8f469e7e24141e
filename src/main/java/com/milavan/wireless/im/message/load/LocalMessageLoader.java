package com.milavan.wireless.im.message.load;

import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.orm.MessageStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Pages a session's messages out of the device's message store.
 */
public class LocalMessageLoader implements MessageLoader {
    private final MessageStore messageStore;

    public LocalMessageLoader(MessageStore messageStore) {
        this.messageStore = messageStore;
    }

    @Override
    public List<Message> queryMessage(long sessionId, long startTime, int size) {
        List<Message> messages = new ArrayList<>();
        for (Message message : messageStore.queryBySession(sessionId)) {
            long created = message.getGmtCreate() == null ? 0 : message.getGmtCreate().getTime();
            if (startTime == 0 || created < startTime) {
                messages.add(message);
            }
        }
        Collections.sort(messages, new Comparator<Message>() {
            @Override
            public int compare(Message first, Message second) {
                long a = first.getGmtCreate() == null ? 0 : first.getGmtCreate().getTime();
                long b = second.getGmtCreate() == null ? 0 : second.getGmtCreate().getTime();
                return a == b ? 0 : (a > b ? -1 : 1);
            }
        });
        return messages.size() > size ? new ArrayList<>(messages.subList(0, Math.max(size, 0))) : messages;
    }
}
