/*
 * Lazily created single LooperQueue bound to the main looper; getInstance is synchronized so
 * concurrent first calls still create only one instance.
 */
package unnamed;

import android.os.Looper;

public class MainThreadQueue extends LooperQueue {
    private static TaskQueue instance;

    public static synchronized TaskQueue getInstance() {
        if (instance == null) {
            instance = new MainThreadQueue();
        }
        return instance;
    }

    private MainThreadQueue() {
        super(Looper.getMainLooper());
    }

    @Override
    public int getPriority() {
        return Integer.MAX_VALUE;
    }
}
