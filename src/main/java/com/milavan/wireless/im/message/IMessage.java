/*
 * Common contract for serializable message payloads: each reports its MessageType.
 */
package com.milavan.wireless.im.message;

import java.io.Serializable;

public interface IMessage extends Serializable {
    MessageType getMessageType();
}
