/*
 * A request model carrying the conversationId parsed from a JavaScript param, with a nested
 * serializable row type that RNHybridWangXinModule serializes into the conversation list it sends
 * to JavaScript.
 */
package com.milavan.wireless.wangxin.rn;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.hybrid.model.HybridBaseModel;

import java.io.Serializable;

public class WXConversationModel extends HybridBaseModel {

    public static transient volatile IpChange $ipChange;

    /**
     * Read by markConversationAsRead and deleteConversation in RNHybridWangXinModule.
     */
    public String conversationId;

    public static Object ipc$super(WXConversationModel model, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/wangxin/rn/WXConversationModel"));
    }

    /**
     * One conversation entry. fastjson writes each public field as a JSON key, so renaming a field
     * changes the key the JavaScript side reads.
     */
    public static class HybridConversation implements Serializable {

        public static transient volatile IpChange $ipChange;

        public long timeValue;
        public String iconUrl;
        public String name;
        public String time;
        public int conversationType;
        public String desc;
        public String displayName;
        public String conversationId;
        public int unreadCount;
        public String userId;
    }
}
