package unnamed;

/**
 * A mini app's page renderer as its runtime talks to it: the renderer hears the runtime's
 * messages for its page.
 */
public class WMLRender {

    /** Hears a message for the page. */
    public interface MessageListener {
        void onMessage(Object message);
    }
}
