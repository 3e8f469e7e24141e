/* Stand-in for the crash SDK's main queue reader: the message at the head of the main looper's queue
 * (read from the queue's own field; null when it cannot be read). */
package com.taobao.android.tcrash.anr;

import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Field;

public class MessageQueueReader {

    public Message peekMessage() {
        try {
            MessageQueue queue = Looper.getMainLooper().getQueue();
            Field field = MessageQueue.class.getDeclaredField("mMessages");
            field.setAccessible(true);
            synchronized (queue) {
                return (Message) field.get(queue);
            }
        } catch (Throwable e) {
            return null;
        }
    }
}
