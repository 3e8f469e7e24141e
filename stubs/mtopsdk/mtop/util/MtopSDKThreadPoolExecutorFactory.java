// Stand-in for the maker's backend gateway SDK (mtopsdk): the SDK's background threads.
package mtopsdk.mtop.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MtopSDKThreadPoolExecutorFactory {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static Future<?> submit(Runnable task) {
        return EXECUTOR.submit(task);
    }
}
