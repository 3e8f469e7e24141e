/*
 * A serializable data holder for one chat message, with its sender, receiver, session, status and
 * unread count as public fields and no behaviour.
 */
package com.milavan.wireless.components.hybrid.flutter.entity;

import java.io.Serializable;

public class HybridMessgae implements Serializable {

    public int unreadCount;
    public String msgType;
    public String content;
    public long senderId;
    public long msgId;
    public String msgDisplayType;
    public boolean isMsgSender;
    public int msgStatus;
    public long receiverUserId;
    public int sendStrategy;
    public long sessionId;
    public long gmtCreate;

}
