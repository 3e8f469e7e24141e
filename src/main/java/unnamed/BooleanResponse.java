/*
 * Result event with a success flag and a result boolean that defaults to false when it is omitted.
 */
package unnamed;

public class BooleanResponse extends ApiResultEvent{
    public boolean result;
    public BooleanResponse(boolean success, boolean result) {
        super(success);
        this.result = result;
    }

    public BooleanResponse(boolean success) {
        super(success);
    }
}
