/*
 * Result of the freight query: success flag, whether to show the entry, and the URL it opens.
 */
package unnamed;

public class CityTruckingEvent extends ApiResultEvent {
    public boolean isShow;
    public String jumpUrl;

    /**
     * Failure form; isShow stays false and jumpUrl null.
     */
    public CityTruckingEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public CityTruckingEvent(boolean isSuccess, boolean isShow) {
        super(isSuccess);
        this.isShow = isShow;
    }
}
