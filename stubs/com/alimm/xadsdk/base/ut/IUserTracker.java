// Stand-in for the ad SDK's (com.alimm.xadsdk) analytics hook: the host implements it and the SDK
// hands it its events.
package com.alimm.xadsdk.base.ut;

import java.util.Map;

public interface IUserTracker {
    void track(String pageName, int eventId, String arg0, String arg1, String arg2, Map<String, String> args);
}
