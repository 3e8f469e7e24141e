// Stand-in for the maker's network SDK (anet.channel.util.UTAdapter): hands a network statistic
// event to the user-tracking tracker (com.ut.mini) as one hit.
package anet.channel.util;

import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class UTAdapter {

    public static void commit(String page, int eventId, Object arg1, Object arg2, Object arg3, Object... args) {
        Map<String, String> hit = new HashMap<String, String>();
        hit.put("page", page);
        hit.put("eventId", String.valueOf(eventId));
        hit.put("arg1", String.valueOf(arg1));
        hit.put("arg2", String.valueOf(arg2));
        hit.put("arg3", String.valueOf(arg3));
        if (args != null) {
            StringBuilder sb = new StringBuilder();
            for (Object arg : args) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(arg);
            }
            hit.put("args", sb.toString());
        }
        UTAnalytics.getInstance().getDefaultTracker().send(hit);
    }
}
