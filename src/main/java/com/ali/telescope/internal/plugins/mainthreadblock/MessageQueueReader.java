/*
 * Reads the head Message of the main thread's MessageQueue by reflection on its private mMessages
 * field, without removing anything from the queue. The constructor resolves the field and the main
 * queue once. getHeadMessage reads the field on each call and returns null on any failure.
 */
package com.ali.telescope.internal.plugins.mainthreadblock;

import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Field;

/**
 * mainthreadblock negative alart
 * use MessageQueue.mMessages to get first Message.
 */
public class MessageQueueReader {
    private boolean initSuccess = false;
    private Field messagesField = null;
    private MessageQueue mainQueue = null;
    public MessageQueueReader() {
        init();
    }

    private void init() {
        try {
            messagesField = MessageQueue.class.getDeclaredField("mMessages");
            messagesField.setAccessible(true);
            initSuccess = true;
        } catch (Exception exp) {

        }

        if (initSuccess) {
            // From API 23 the queue is available through Looper.getQueue; older versions need
            // reflection on Looper's mQueue field.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                mainQueue = Looper.getMainLooper().getQueue();
            } else {
                try {
                    Field qField = Looper.class.getDeclaredField("mQueue");
                    qField.setAccessible(true);
                    mainQueue = (MessageQueue)qField.get(Looper.getMainLooper());
                } catch (Exception e) {
                    // mainQueue stays null here, so a later read throws inside getHeadMessage, is
                    // caught there, and yields null.
                    initSuccess = false;
                }
            }
        }
    }

    /**
     * get the head Message of the main queue, or null.
     */
    public Message getHeadMessage() {
        Message msg = null;
        try {
            if (null != messagesField) {
                // The value is a snapshot, and the main thread may move on to another message
                // right after it is read.
                msg = (Message)messagesField.get(mainQueue);
            }
        } catch (Exception e) {

        }

        return msg;
    }

    /**
     * True only when both the mMessages field and the main queue were resolved.
     */
    public boolean isInitSuccess() {
        return initSuccess;
    }
}
