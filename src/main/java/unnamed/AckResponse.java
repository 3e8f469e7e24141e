/*
 * Wraps a success flag as an ApiResultEvent and adds no other fields.
 */
package unnamed;

public class AckResponse extends ApiResultEvent{


    public AckResponse(boolean success) {
        super(success);
    }
}
