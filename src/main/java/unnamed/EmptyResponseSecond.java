/*
 * An ApiResultEvent subtype that holds nothing beyond its success flag.
 */
package unnamed;

public class EmptyResponseSecond extends ApiResultEvent {

    public EmptyResponseSecond(boolean success) {
        super(success);
    }
}
