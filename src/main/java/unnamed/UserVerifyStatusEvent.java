package unnamed;

/**
 * Whether the user has passed identity verification, as the verify service answered it.
 */
public class UserVerifyStatusEvent extends BaseEvent {
    public boolean verified;

    public UserVerifyStatusEvent(boolean success) {
        super(success);
    }

    public UserVerifyStatusEvent(boolean success, boolean verified) {
        super(success);
        this.verified = verified;
    }
}
