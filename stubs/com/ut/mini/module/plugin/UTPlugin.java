// Stand-in for the analytics SDK's plug-in type (the maker's; no registry serves it): a plug-in
// names the event ids it wants and may add properties to such an event.
package com.ut.mini.module.plugin;

import java.util.Map;

public abstract class UTPlugin {

    public abstract int[] getAttentionEventIds();

    public abstract Map<String, String> onEventDispatch(String pageName, int eventId, String arg1, String arg2,
                                                        String arg3, Map<String, String> properties);

    public abstract String getPluginName();
}
