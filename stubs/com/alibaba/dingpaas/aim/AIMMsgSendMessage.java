// Stand-in for the maker's IM engine (dingpaas): a message to send, with its content.
package com.alibaba.dingpaas.aim;

import java.util.HashMap;

public class AIMMsgSendMessage {
    public String cid;
    public AIMMsgContent content;
    public HashMap<String, String> extension = new HashMap<String, String>();
    /** Kept on this device only, never sent: null until the app sets it. */
    public HashMap<String, String> localExtension;
}
