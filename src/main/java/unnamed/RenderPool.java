package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps renderers made ahead for web pages, by page address, for the page that opens that address
 * next. A stored address waits for its renderer for the time given; a renderer is taken once.
 */
public class RenderPool {

    private static final RenderPool sInstance = new RenderPool();

    private final Map<String, Renderer> mRenders = new HashMap<>();
    private final Map<String, Long> mWanted = new HashMap<>();

    public static RenderPool getInstance() {
        return sInstance;
    }

    /** How long (ms) a stored address waits for its renderer. */
    public static long timeout(long millis) {
        return millis;
    }

    public synchronized boolean hasRender(String url) {
        return url != null && mRenders.containsKey(url);
    }

    public synchronized Renderer takeRender(String url) {
        return url == null ? null : mRenders.remove(url);
    }

    public synchronized void put(String url, Renderer renderer) {
        if (url != null && renderer != null) {
            mRenders.put(url, renderer);
        }
    }

    /** Asks for a renderer of that address to be made ahead, within the time given. */
    public synchronized void store(Context context, String url, long timeout) {
        if (url != null) {
            mWanted.put(url, System.currentTimeMillis() + timeout);
        }
    }

    /** The addresses whose renderers are still wanted. */
    public synchronized java.util.Set<String> getWanted() {
        long now = System.currentTimeMillis();
        java.util.Iterator<Map.Entry<String, Long>> it = mWanted.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue() < now) {
                it.remove();
            }
        }
        return new java.util.HashSet<>(mWanted.keySet());
    }
}
