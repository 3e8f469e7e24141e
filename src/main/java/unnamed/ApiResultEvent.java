package unnamed;

/**
 * The result event of an API call: the BaseEvent of the request layer under the name that the
 * response classes use.
 */
public class ApiResultEvent extends BaseEvent {

    public ApiResultEvent(boolean success) {
        super(success);
    }
}
