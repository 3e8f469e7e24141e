/*
 * Parameter object that RNHybridIMProxy fills from a JavaScript call's map. conversationId picks
 * the conversation to read or delete, and index and size are passed on for a list load. ipc$super
 * always throws InstantReloadException.
 */
package com.milavan.wireless.im.rn;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.hybrid.model.HybridBaseModel;

public class QueryModel extends HybridBaseModel {
    public static transient volatile IpChange $ipChange;

    public String conversationId;

    public int index;

    public int size;

    public static Object ipc$super(QueryModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/milavan/wireless/im/rn/QueryModel"));
    }

}
