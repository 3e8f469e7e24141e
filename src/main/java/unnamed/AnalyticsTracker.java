package unnamed;

import java.util.Map;

/**
 * Subclasses send named events; setPage does nothing unless overridden.
 */
public abstract  class AnalyticsTracker {
    public abstract void track(String eventName, Map<String, String> params);
    public void setPage(String page){}
    public abstract String[] getEventNames();
}
