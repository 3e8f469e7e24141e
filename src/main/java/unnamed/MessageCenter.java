package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Carries messages from the container's pages to a mini app's runtime, by instance and page.
 * Listeners registered for an instance hear them; with none, a message is dropped.
 */
public class MessageCenter {

    public interface MessageListener {
        void onMessage(String pageId, Map<String, Object> message);
    }

    private static final MessageCenter sInstance = new MessageCenter();

    private final Map<String, List<MessageListener>> mListeners = new java.util.HashMap<>();

    public static MessageCenter getInstance() {
        return sInstance;
    }

    public synchronized void register(String instanceId, MessageListener listener) {
        List<MessageListener> listeners = mListeners.get(instanceId);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mListeners.put(instanceId, listeners);
        }
        listeners.add(listener);
    }

    public synchronized void unregister(String instanceId, MessageListener listener) {
        List<MessageListener> listeners = mListeners.get(instanceId);
        if (listeners != null) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                mListeners.remove(instanceId);
            }
        }
    }

    public void send(String instanceId, String pageId, Map<String, Object> message) {
        List<MessageListener> listeners;
        synchronized (this) {
            listeners = mListeners.get(instanceId);
            listeners = listeners == null ? null : new ArrayList<>(listeners);
        }
        if (listeners == null) {
            Log.d("MessageCenter", "no listener of instance " + instanceId + " for page " + pageId);
            return;
        }
        for (MessageListener listener : listeners) {
            listener.onMessage(pageId, message);
        }
    }
}
