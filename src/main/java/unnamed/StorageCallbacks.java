package unnamed;

import java.util.Map;

/**
 * The answers of the shared storage: each call ends in one message whose "result" is "success" or
 * "failed" and whose "data" holds the value.
 */
public class StorageCallbacks {

    public interface Listener {
        void onReceived(Map<String, Object> message);
    }
}
