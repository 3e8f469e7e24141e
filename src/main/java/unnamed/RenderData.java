package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A message from the container to a mini app's runtime about its pages: the event's name and its
 * values.
 */
public class RenderData {

    private String mEvent;
    private final Map<String, Object> mData = new HashMap<>();

    /** A new message each time. */
    public static RenderData getInstance() {
        return new RenderData();
    }

    public void setEvent(String event) {
        mEvent = event;
    }

    public String getEvent() {
        return mEvent;
    }

    public void put(String key, Object value) {
        mData.put(key, value);
    }

    public Map<String, Object> getData() {
        return mData;
    }
}
