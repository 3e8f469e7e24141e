package unnamed;

import com.taobao.updatecenter.hotpatch.PatchInfoUpdateListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's update listeners by name (the hot patch registers its own under "hotpatch"); a name
 * registered again replaces its listener.
 */
public class UpdateEnv {
    private static final UpdateEnv INSTANCE = new UpdateEnv();

    private final Map<String, PatchInfoUpdateListener> listeners = new HashMap<>();

    public static UpdateEnv getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String name, PatchInfoUpdateListener listener) {
        listeners.put(name, listener);
    }
}
