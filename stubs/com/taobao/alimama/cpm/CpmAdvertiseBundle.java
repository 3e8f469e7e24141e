// Stand-in for the Alimama ad SDK's set of CPM ads as cached: the ads by pid, when they were
// fetched, how long they stay valid and for which user.
package com.taobao.alimama.cpm;

import java.util.HashMap;
import java.util.Map;

public class CpmAdvertiseBundle {
    public Map<String, CpmAdvertise> advertises = new HashMap<String, CpmAdvertise>();
    public long timeStamp;
    public long cacheTimeInMillis;
    public String userNick;
}
