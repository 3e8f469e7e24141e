package unnamed;

/**
 * The result event of an API call: the BaseEvent of the request layer under the name that the
 * response classes use.
 */
public class ApiResultEvent extends BaseEvent {

    private boolean systemError;
    private boolean needReload;

    public ApiResultEvent(boolean success) {
        super(success);
    }

    /** A failure of the gateway or network rather than of the business. */
    public ApiResultEvent setSystemError(boolean systemError) {
        this.systemError = systemError;
        return this;
    }

    public boolean isSystemError() {
        return systemError;
    }

    /** The failure asks the screen to load again. */
    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

    public boolean isNeedReload() {
        return needReload;
    }
}
