package unnamed;

/**
 * The ticket of one picture request (see ImageLoadRequest): b() cancels it, so a picture that
 * comes after is not counted as shown for it.
 */
public class bqh {

    private volatile boolean cancelled;
    private volatile boolean done;

    /** Cancels the request; true when it was still running. */
    public boolean b() {
        boolean running = !cancelled && !done;
        cancelled = true;
        return running;
    }

    void done() {
        if (!cancelled) {
            done = true;
        }
    }
}
