package unnamed;

import java.util.ArrayDeque;

/**
 * Runs its tasks on another executor, with at most maxThreads of them there at once; the rest wait here.
 */
public class DelegatingExecutor extends TaskExecutor {
    private final TaskExecutor delegate;
    private final int maxRunning;
    private final ArrayDeque<Runnable> waiting = new ArrayDeque<>();
    private int running;

    public DelegatingExecutor(TaskExecutor delegate, int maxThreads, int queueSize, int keepAliveMillis) {
        this.delegate = delegate;
        this.maxRunning = Math.max(1, maxThreads);
    }

    @Override
    protected void dispatch(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        synchronized (this) {
            if (running >= maxRunning) {
                waiting.add(runnable);
                return;
            }
            running++;
        }
        start(runnable);
    }

    private void start(final Runnable runnable) {
        delegate.dispatch(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    Runnable next;
                    synchronized (DelegatingExecutor.this) {
                        next = waiting.poll();
                        if (next == null) {
                            running--;
                        }
                    }
                    if (next != null) {
                        start(next);
                    }
                }
            }
        });
    }
}
