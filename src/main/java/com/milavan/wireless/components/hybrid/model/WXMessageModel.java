/*
 * Message model: count reports how many new messages an event carries, and each HybridMessage is
 * one serializable message summary sent to JavaScript.
 */
package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

public class WXMessageModel extends HybridBaseModel {

    public int count;

    public static class HybridMessage implements Serializable {
        public String senderName;
        public String content;
        public long time;
        public String iconUrl;
        public int unreadMessageCount;
    }
}
