/*
 * An ApiResultEvent subtype that holds nothing beyond its success flag.
 */
package unnamed;

public class EmptyResponse extends ApiResultEvent{

    public EmptyResponse(boolean success) {
        super(success);
    }
}
