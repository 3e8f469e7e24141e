/*
 * Event carrying a boolean result alongside the success flag and the request source.
 */
package unnamed;

public class RequestResultEvent extends BaseEvent{

    public boolean result;

    public RequestResultEvent(boolean success, String requestSource) {
        super(success);
        this.requestSource = requestSource;
    }
}
