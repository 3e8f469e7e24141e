package unnamed;

/**
 * The token that starts identity verification, as the verify service answered it.
 */
public class UserVerifyTokenEvent extends BaseEvent {
    public String token;

    public UserVerifyTokenEvent(boolean success) {
        super(success);
    }

    public UserVerifyTokenEvent(boolean success, String token) {
        super(success);
        this.token = token;
    }
}
