/*
 * A model parsed from a JavaScript param whose count is filled in for new-message events, plus a
 * nested serializable message row converted to JSON for JavaScript.
 */
package com.milavan.wireless.wangxin.rn;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.hybrid.model.HybridBaseModel;

import java.io.Serializable;

public class WXMessageModel extends HybridBaseModel {

    public static transient volatile IpChange $ipChange;

    /**
     * Set to the size of the latest non-empty message list before the model is passed to
     * jsCallback; it is overwritten each time, not added up.
     */
    public int count;

    public static Object ipc$super(WXMessageModel model, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/wangxin/rn/WXMessageModel"));
    }

    /**
     * One message as sent to JavaScript under newMessages or recentMessage; fastjson writes its
     * public fields as JSON keys.
     */
    public static class HybridMessage implements Serializable {

        public static transient volatile IpChange $ipChange;

        public String content;
        public String iconUrl;
        public String senderName;
        public long time;
        public int unreadMessageCount;
    }
}
