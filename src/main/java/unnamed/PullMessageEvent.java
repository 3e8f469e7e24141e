package unnamed;

/**
 * Posted when a pull of the user's messages has finished, successful or not.
 */
public class PullMessageEvent extends ApiResultEvent {

    public PullMessageEvent(boolean success) {
        super(success);
    }
}
