/*
 * Result of the nearby postman entry query: success flag plus whether to show it.
 */
package unnamed;

public class NearbyPostmanEntryEvent extends ApiResultEvent {
    public boolean isShow;

    public NearbyPostmanEntryEvent(boolean isSuccess, boolean isShow) {
        super(isSuccess);
        this.isShow = isShow;
    }

    /**
     * Failure form; isShow stays false.
     */
    public NearbyPostmanEntryEvent(boolean isSuccess) {
        super(isSuccess);
    }
}
