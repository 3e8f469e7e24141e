/*
 * Builds a LogRecord from an event property map and hands it to LogStoreMgr. It first settles an
 * upload priority and strips the control keys _priority and _sls from the caller's map, so the
 * caller's map is changed.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.analytics.core.model.LogField;
import com.alibaba.analytics.core.store.LogStoreMgr;

import java.util.Map;

public class EventLogDispatcher {

    public static void logEvent(Map<String, String> props){

        if (props == null) {
            return;
        }

        String eventId = props.get(LogField.EVENTID.toString());

        // Defaults apply only when the caller set no _priority: event 2201 gets 4 and 2202 gets 6.
        if (!props.containsKey("_priority")) {
            if ("2201".equalsIgnoreCase(eventId)) {
                props.put("_priority", "4");
            }

            if ("2202".equalsIgnoreCase(eventId)) {
                props.put("_priority", "6");
            }

        }

        // Fallback when no _priority is present.
        String priority = "3";
        if(props.containsKey("_priority")){
            priority = props.remove("_priority");
        }

        // 外部动态修改上传优先级模式
        String dynamicPriority = CloudConfigCenter.getInstance().getEventPriority(eventId);
        // A non-empty cloud value for this event overrides even a caller-set _priority.
        if (!TextUtils.isEmpty(dynamicPriority)) {
            priority = dynamicPriority;
        }

        boolean isSls = false;
        if(props.containsKey("_sls")){
            isSls = true;
            props.remove("_sls");
        }

        LogRecord record = new LogRecord(priority, null, eventId,
                props);

        // Only the presence of _sls matters; it selects b over a.
        if (isSls) {
            LogStoreMgr.a().b(record);
        } else {
            LogStoreMgr.a().a(record);
        }
    }
}
