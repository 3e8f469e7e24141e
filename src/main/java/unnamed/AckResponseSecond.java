/*
 * An ApiResultEvent subtype whose constructor only passes its success flag up.
 */
package unnamed;

public class AckResponseSecond extends ApiResultEvent {
    public AckResponseSecond(boolean success) {
        super(success);
    }
}
