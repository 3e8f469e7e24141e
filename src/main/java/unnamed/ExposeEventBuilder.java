package unnamed;

import com.ut.mini.UTHitBuilders;

import java.util.Map;

/**
 * An exposure (or other numbered) user-track event: its page, event id, three arguments and its
 * properties.
 */
public class ExposeEventBuilder extends UTHitBuilders.UTHitBuilder {

    public ExposeEventBuilder(String pageName, int eventId, String arg1, String arg2, String arg3,
                              Map<String, String> properties) {
        setProperties(properties);
        setProperty("page", pageName);
        setProperty("eventId", String.valueOf(eventId));
        setProperty("arg1", arg1);
        setProperty("arg2", arg2);
        setProperty("arg3", arg3);
    }
}
