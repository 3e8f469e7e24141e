package unnamed;

/**
 * The answer of a mobile number check: whether the number passed.
 */
public class MobileCheckEvent {

    private boolean success;

    public MobileCheckEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
