/* Stand-in for WindVane's event service: keeps the listeners the app registers (with the kind of
 * events each asked for) and hands every event posted with onEvent to them in turn; the first
 * result that says handled stops the round. Nothing here posts events of its own. */
package android.taobao.windvane.service;

import java.util.ArrayList;
import java.util.List;

public class WVEventService {
    public static final int WV_NORMAL_EVENT = 0;
    public static final int WV_FORWARD_EVENT = 1;

    private static final WVEventService INSTANCE = new WVEventService();

    private final List<WVEventListener> listeners = new ArrayList<>();
    private final List<Integer> types = new ArrayList<>();

    public static WVEventService getInstance() {
        return INSTANCE;
    }

    public synchronized void addEventListener(WVEventListener listener) {
        addEventListener(listener, WV_NORMAL_EVENT);
    }

    public synchronized void addEventListener(WVEventListener listener, int type) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        types.add(type);
    }

    public synchronized void removeEventListener(WVEventListener listener) {
        int i = listeners.indexOf(listener);
        if (i >= 0) {
            listeners.remove(i);
            types.remove(i);
        }
    }

    /** Hands the event to every listener in the order they registered; each checks the id itself. */
    public WVEventResult onEvent(int id, WVEventContext ctx, Object... args) {
        List<WVEventListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        WVEventResult last = null;
        for (WVEventListener l : copy) {
            WVEventResult r = l.onEvent(id, ctx, args);
            if (r != null) {
                last = r;
                if (r.isSuccess) {
                    break;
                }
            }
        }
        return last;
    }
}
