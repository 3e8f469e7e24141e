package com.milavan.wireless.im.message;

/**
 * Where a message stands, with the code the message service gives it (getValue): -1 failed to send,
 * 0 sending, 1 sent, 2 not read by its receiver, 5 read by some of a group, 10 read.
 */
public enum MessageStatus {
    SEND_FAILED(-1),
    SENDING(0),
    SEND_SUCCESS(1),
    UNREAD(2),
    PARTIAL_READ(5),
    READ(10);

    private final int value;

    MessageStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The status with that code, or null for a code the service does not give. */
    public static MessageStatus construct(int value) {
        for (MessageStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return null;
    }
}
