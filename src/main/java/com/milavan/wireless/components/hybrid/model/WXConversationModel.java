/*
 * Model for conversation calls: conversationId is parsed from the JavaScript parameters, and each
 * HybridConversation is one serializable row of the conversation list.
 */
package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

public class WXConversationModel extends HybridBaseModel {

    public String conversationId;

    public static class HybridConversation implements Serializable {
        public String conversationId;

        public int conversationType;

        public String name;

        public String displayName;

        public String userId;

        public String desc;

        public String time;

        /**
         * Raw latest-message time in milliseconds, used for ordering.
         */
        public long timeValue;

        public int unreadCount;

        public String iconUrl;
    }

}
