package unnamed;

/**
 * The ticket of one picture request (see ImageLoadRequest): cancel() cancels it, so a picture
 * that comes after is not counted as shown for it.
 */
public class ImageLoadTicket {

    private volatile boolean cancelled;
    private volatile boolean done;

    /** Cancels the request; true when it was still running. */
    public boolean cancel() {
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
