package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared executor of the init scheduler's thread pools.
 */
public class ThreadPools {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
}
