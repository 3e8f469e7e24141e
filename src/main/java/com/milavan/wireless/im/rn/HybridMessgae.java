/*
 * Serializable plain holder of one IM message's ids, content, type, status and counters, with no
 * methods. The static $ipChange is not part of its serialized state.
 */
package com.milavan.wireless.im.rn;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * IM 消息
 */
public class HybridMessgae implements Serializable {
    public static transient volatile IpChange $ipChange;
    public long senderId;

    public long receiverUserId;

    public String content;

    public String msgType;

    public String msgDisplayType;

    public long msgId;

    public long gmtCreate;

    public int msgStatus;
    public long sessionId;

    public int sendStrategy;

    public int unreadCount;

}
